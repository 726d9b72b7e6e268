/*
 * A delivered adhan, ordered newest first by its time (RecordComparator kind 1).
 */
package app.widget;

public final class DeliveredEvent {
    public final long atMillis;

    public DeliveredEvent(long atMillis) {
        this.atMillis = atMillis;
    }
}
