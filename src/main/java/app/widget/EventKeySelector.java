/*
 * Orders prayer automation events by handing on to RecordComparator of the same kind.
 */
package app.widget;

import java.util.Comparator;

public final class EventKeySelector implements Comparator {
    private final RecordComparator comparator;

    public EventKeySelector(int kind) {
        this.comparator = new RecordComparator(kind);
    }

    @Override
    public final int compare(Object a, Object b) {
        return comparator.compare(a, b);
    }
}
