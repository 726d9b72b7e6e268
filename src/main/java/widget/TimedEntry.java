/*
 * One log entry: a value (for example an alarm key) and the time it was logged. Equal by value.
 */
package widget;

import java.util.Objects;

public final class TimedEntry {
    public final String value;
    public final long time;

    public TimedEntry(String value, long time) {
        this.value = value;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TimedEntry && value.equals(((TimedEntry) other).value) && time == ((TimedEntry) other).time;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, time);
    }
}
