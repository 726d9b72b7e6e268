/*
 * Comparator whose ordering is chosen by the kind passed in. Every kind casts both arguments to
 * one record type and compares a single field through ComparisonsKt.compareValues, so passing
 * objects of another type throws ClassCastException.
 */
package app.widget;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RecordComparator implements Comparator {
    public final int kind;

    public RecordComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            // Kinds 0 and 2 both order AdhanEvent by atMillis.
            case 0:
                AdhanEvent lhs = (AdhanEvent) a;
                AdhanEvent rhs = (AdhanEvent) b;
                return ComparisonsKt.compareValues(lhs.atMillis, rhs.atMillis);
            case 1:
                // The arguments are swapped here. DeliveredEvent therefore sorts opposite to the
                // other kinds: with atMillis 100 and 200, the value 200 is compared against 100.
                DeliveredEvent lhs2 = (DeliveredEvent) b;
                DeliveredEvent rhs2 = (DeliveredEvent) a;
                return ComparisonsKt.compareValues(lhs2.atMillis, rhs2.atMillis);
            case 2:
                AdhanEvent lhs3 = (AdhanEvent) a;
                AdhanEvent rhs3 = (AdhanEvent) b;
                return ComparisonsKt.compareValues(lhs3.atMillis, rhs3.atMillis);
            case 3:
                // Kind 3 orders WidgetDhikr entries by their order field.
                return ComparisonsKt.compareValues(((WidgetDhikr) a).order, ((WidgetDhikr) b).order);
            case 4:
                // Kind 4 and every other kind order PrayerAutomationEvent by atMillis.
                PrayerAutomationEvent lhs4 = (PrayerAutomationEvent) a;
                PrayerAutomationEvent rhs4 = (PrayerAutomationEvent) b;
                return ComparisonsKt.compareValues(lhs4.atMillis, rhs4.atMillis);
            default:
                PrayerAutomationEvent lhs5 = (PrayerAutomationEvent) a;
                PrayerAutomationEvent rhs5 = (PrayerAutomationEvent) b;
                return ComparisonsKt.compareValues(lhs5.atMillis, rhs5.atMillis);
        }
    }
}
