/*
 * Stand-in for Firebase core's heartbeat store: a DataStore of preferences (an in-memory one here)
 * whose edits run the codec functions of kind 0 on a v0.b_2 (MutablePreferences). Set-valued
 * entries map a user agent to the days it was used; countKey counts them.
 */
package app.bridge.codec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

public final class PluginPreferences {
    public static final v0.d_2 countKey = new v0.d_2("fire-count");
    public static final v0.d_2 latestKey = new v0.d_2("last-used-date");
    public static final v0.d_2 timestampKey = new v0.d_2("fire-global");

    private Map<v0.d_2, Object> data;

    public PluginPreferences(Map<v0.d_2, Object> data) {
        this.data = new v0.b_2(data).a();
    }

    public synchronized Map<v0.d_2, Object> data() {
        return data;
    }

    /** DataStore edit: the transform changes a mutable copy, which is then frozen and stored. */
    private synchronized void edit(Function1<Object, Object> transform) {
        v0.b_2 prefs = new v0.b_2(data);
        transform.invoke(prefs);
        prefs.frozen = true;
        data = prefs.a();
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
    public static void record(v0.b_2 prefs, String day) {
        for (Map.Entry<v0.d_2, Object> entry : prefs.a().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(day)) {
                Set<Object> days = new HashSet<>((Set<?>) entry.getValue());
                days.remove(day);
                prefs.c(entry.getKey(), days.isEmpty() ? null : days);
                Object count = prefs.a.get(countKey);
                prefs.c(countKey, (count == null ? 0L : (Long) count) - 1L);
                return;
            }
        }
    }
}
