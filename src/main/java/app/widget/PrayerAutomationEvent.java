/*
 * One prayer event of the automation: its time, prayer name, label and quiet window. The codec
 * (CodecFunction kinds 13 to 15) stores it one per line; identity() names it in the active set,
 * the alarms' extra and the de-duplication.
 */
package app.widget;

public final class PrayerAutomationEvent {
    public final long atMillis;
    public final String prayer;
    public final String label;
    public final long quietStartMillis;
    public final long quietEndMillis;

    public PrayerAutomationEvent(long atMillis, String prayer, String label, long quietStartMillis, long quietEndMillis) {
        this.atMillis = atMillis;
        this.prayer = prayer;
        this.label = label;
        this.quietStartMillis = quietStartMillis;
        this.quietEndMillis = quietEndMillis;
    }

    public String identity() {
        return atMillis + ":" + prayer;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PrayerAutomationEvent)) {
            return false;
        }
        PrayerAutomationEvent event = (PrayerAutomationEvent) other;
        return atMillis == event.atMillis && prayer.equals(event.prayer) && label.equals(event.label)
            && quietStartMillis == event.quietStartMillis && quietEndMillis == event.quietEndMillis;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(atMillis, prayer, label, quietStartMillis, quietEndMillis);
    }
}
