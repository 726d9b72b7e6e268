/*
 * A scheduled adhan, ordered by its time (RecordComparator kinds 0 and 2).
 */
package app.widget;

public final class AdhanEvent {
    public final long atMillis;

    public AdhanEvent(long atMillis) {
        this.atMillis = atMillis;
    }
}
