/*
 * One adhan alarm: its time, prayer name and label, whether it is on, sound, vibration, duration,
 * audio stream ("ring" or "media"), persistence, repetition and volume percent. Equal by value;
 * key() names the alarm by prayer and time.
 */
package widget;

import java.util.Arrays;

public final class Alarm {
    public final long time;
    public final String name;
    public final String label;
    public final boolean enabled;
    public final boolean playSound;
    public final boolean vibrate;
    public final String duration;
    public final String stream;
    public final boolean persistent;
    public final boolean repeating;
    public final int volume;

    public Alarm(long time, String name, String label, boolean enabled, boolean playSound, boolean vibrate, String duration, String stream, boolean persistent, boolean repeating, int volume) {
        this.time = time;
        this.name = name;
        this.label = label;
        this.enabled = enabled;
        this.playSound = playSound;
        this.vibrate = vibrate;
        this.duration = duration;
        this.stream = stream;
        this.persistent = persistent;
        this.repeating = repeating;
        this.volume = volume;
    }

    /** For example "Fajr:1714539600000". */
    public String key() {
        return name + ":" + time;
    }

    private Object[] values() {
        return new Object[]{time, name, label, enabled, playSound, vibrate, duration, stream, persistent, repeating, volume};
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Alarm && Arrays.equals(values(), ((Alarm) other).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
