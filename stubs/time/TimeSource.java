/*
 * Stands in for data transport's wall-time clock (the kind picks the clock; the store does not
 * read it here).
 */
package time;

public class TimeSource {
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }
}
