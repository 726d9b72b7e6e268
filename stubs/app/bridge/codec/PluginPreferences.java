/*
 * Stand-in for Firebase core's heartbeat store: a DataStore of preferences (an in-memory one here)
 * whose edits run the codec functions of kind 0 on a MutablePreferences. Set-valued entries map a
 * user agent to the days it was used; countKey counts them.
 */
package app.bridge.codec;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

public final class PluginPreferences {
    public static final Preferences.Key countKey = new Preferences.Key("fire-count");
    public static final Preferences.Key latestKey = new Preferences.Key("last-used-date");
    public static final Preferences.Key timestampKey = new Preferences.Key("fire-global");

    private Map<Preferences.Key, Object> data;

    public PluginPreferences(Map<Preferences.Key, Object> data) {
        this.data = new MutablePreferences(data).asMap();
    }

    public synchronized Map<Preferences.Key, Object> data() {
        return data;
    }

    /** DataStore edit: the transform changes a mutable copy, which is then frozen and stored. */
    private synchronized void edit(Function1<Object, Object> transform) {
        MutablePreferences prefs = new MutablePreferences(data);
        transform.invoke(prefs);
        prefs.frozen = true;
        data = prefs.asMap();
    }

    /** Keeps only today's day in each user agent's set. */
    public void postHeartBeatCleanUp() {
        edit(new CodecFunction(this));
    }

    public void updateLatest(String day) {
        edit(new ActionFunction(this, day));
    }

    public void updateGlobalHeartBeat(long millis) {
        edit(new RemoveReferenceFunction(0, millis));
    }

    public static String dayOf(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Removes `day` from the set holding it and counts one heartbeat less. */
    public static void record(MutablePreferences prefs, String day) {
        for (Map.Entry<Preferences.Key, Object> entry : prefs.asMap().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(day)) {
                Set<Object> days = new HashSet<>((Set<?>) entry.getValue());
                days.remove(day);
                prefs.setUnchecked(entry.getKey(), days.isEmpty() ? null : days);
                Object count = prefs.preferencesMap.get(countKey);
                prefs.setUnchecked(countKey, (count == null ? 0L : (Long) count) - 1L);
                return;
            }
        }
    }
}
