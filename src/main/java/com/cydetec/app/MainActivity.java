/*
 * The app's Flutter host. configureFlutterEngine registers the method channels Dart calls:
 * cydetec/update, cydetec/adhan, cydetec/prayer_automation, cydetec/policy and cydetec/compass
 * (PrayerMethodHandler kinds 0 to 4) and cydetec/preferences (MultiCallback over the
 * "cydetec_preferences" file). handleAdhanMethodCall serves the adhan channel: play, stop,
 * scheduleAlarms and getAlarms. The widgets' and the prayer notification's OPEN_* intents reach
 * the running activity through onNewIntent (launchMode singleTop).
 */
package com.cydetec.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bridge.codec.ActionFunction;
import app.bridge.codec.CodecFunction;
import app.bridge.codec.RemoveReferenceFunction;
import app.dispatch.MultiCallback;
import app.widget.ErrorCallback;
import app.widget.PrayerMethodHandler;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import widget.Alarm;

public class MainActivity extends FlutterActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Stored alarms live under this key as newline-joined codec lines, in the same
     * cydetec_preferences file that the preferences channel uses.
     */
    static final String ALARMS_KEY = "adhan_alarms_v1";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The array index becomes the PrayerMethodHandler kind, so reordering the names changes
        // which handler serves a channel. For example, "cydetec/adhan" is kind 1.
        String[] names = {"cydetec/update", "cydetec/adhan", "cydetec/prayer_automation", "cydetec/policy", "cydetec/compass"};
        for (int kind = 0; kind < names.length; kind++) {
            new MethodChannel(flutterEngine.getMethodChannelRegistry(), names[kind]).handler = new PrayerMethodHandler(this, kind);
        }
        new MethodChannel(flutterEngine.getMethodChannelRegistry(), "cydetec/preferences").handler =
            new MultiCallback(0, getSharedPreferences("cydetec_preferences", MODE_PRIVATE), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This makes getIntent return the OPEN_* intent that arrived while the activity was
        // already running.
        setIntent(intent);
    }

    /**
     * Every path answers result exactly once: success, notImplemented, or the error reply.
     */
    public static void handleAdhanMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        try {
            // Arguments that are not a map become an empty map, so every default below applies.
            Map<?, ?> arguments = call.arguments instanceof Map ? (Map<?, ?>) call.arguments : new HashMap<>();
            switch (call.method) {
                case "play":
                    // For example, {"volumeSource":"ring"} with no usage gives loud=false, volume
                    // 100 and usage 6.
                    String volumeSource = string(arguments, "volumeSource", "media");
                    boolean loud = bool(arguments, "loud", false);
                    Intent play = playIntent(activity, string(arguments, "source", null), volumeSource,
                        number(arguments, "volumePercent", 100), loud, number(arguments, "usage", usageFor(volumeSource, loud)));
                    // The service calls startForeground as soon as play begins.
                    activity.startForegroundService(play);
                    result.success(null);
                    return;
                case "stop":
                    activity.startService(new Intent(activity, AdhanPlaybackService.class).setAction(AdhanPlaybackService.ACTION_STOP));
                    result.success(null);
                    return;
                case "scheduleAlarms":
                    scheduleAlarms(activity, arguments);
                    result.success(null);
                    return;
                case "getAlarms":
                    List<Object> maps = new ArrayList<>();
                    for (Alarm alarm : loadAlarms(activity)) {
                        maps.add(toMap(alarm));
                    }
                    result.success(maps);
                    return;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // Any exception, such as a bad cast in scheduleAlarms, is answered as the kind 1 error
            // on the UI thread.
            activity.runOnUiThread(new ErrorCallback(result, e, 1));
        }
    }

    /**
     * Replaces the stored adhan alarms with the future ones of "alarms" (one per key), cancels the
     * alarms no longer listed, and sets an exact alarm for each enabled one that plays a sound; it
     * starts the playback service with the stored alarm's stream and volume and the call's "source"
     * and "loud".
     */
    static void scheduleAlarms(Context context, Map<?, ?> arguments) {
        long now = System.currentTimeMillis();
        RemoveReferenceFunction isFuture = new RemoveReferenceFunction(1, now);
        CodecFunction keyOf = new CodecFunction(2);
        Set<Object> keys = new HashSet<>();
        List<Alarm> alarms = new ArrayList<>();
        Object list = arguments.get("alarms");
        // A missing or non-list "alarms" value is treated as empty. The stored list is then
        // replaced by nothing, and every old alarm is cancelled.
        for (Object item : list instanceof List ? (List<?>) list : new ArrayList<>()) {
            Map<?, ?> map = (Map<?, ?>) item;
            // A missing "time" or a non-map item throws before anything is cancelled or stored, so
            // the earlier schedule stays untouched.
            Alarm alarm = new Alarm(((Number) map.get("time")).longValue(), string(map, "name", ""), string(map, "label", ""),
                bool(map, "enabled", true), bool(map, "playSound", true), bool(map, "vibrate", false), string(map, "duration", "short"),
                string(map, "stream", "media"), bool(map, "persistent", false), bool(map, "repeating", false), number(map, "volume", 100));
            // keys.add returns false for a key already seen, so the first alarm with a given key
            // in list order wins.
            if ((Boolean) isFuture.invoke(alarm) && keys.add(keyOf.invoke(alarm))) {
                alarms.add(alarm);
            }
        }
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        ActionFunction stillListed = new ActionFunction(keys, 1);
        for (Alarm old : loadAlarms(context)) {
            if (!(Boolean) stillListed.invoke(old)) {
                // Cancelling matches on the request code and the intent's action and component.
                // Extras are ignored, so a null source still finds the scheduled intent.
                alarmManager.cancel(alarmIntent(context, old, null, false));
            }
        }
        StringBuilder lines = new StringBuilder();
        CodecFunction encode = new CodecFunction(3);
        CodecFunction decode = new CodecFunction(1);
        String source = string(arguments, "source", null);
        boolean loud = bool(arguments, "loud", false);
        for (Alarm given : alarms) {
            String line = (String) encode.invoke(given);
            lines.append(lines.length() > 0 ? "\n" : "").append(line);
            // Scheduled as stored: the alarm as the codec reads it back.
            Alarm alarm = (Alarm) decode.invoke(line);
            PendingIntent pendingIntent = alarmIntent(context, alarm, source, loud);
            // A disabled or silent alarm is still stored, but any intent pending under its key is
            // cancelled.
            if (!alarm.enabled || !alarm.playSound) {
                alarmManager.cancel(pendingIntent);
                continue;
            }
            // Same exact/inexact fallback as the prayer automation alarms.
            try {
                // From API 31, exact alarms need permission. Without it, an inexact alarm that is
                // allowed while idle is used instead.
                if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.time, pendingIntent);
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.time, pendingIntent);
                }
            } catch (SecurityException error) {
                Log.w("CYDETEC-Adhan", "exact adhan alarm denied; using best effort", error);
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm.time, pendingIntent);
            }
        }
        // commit writes synchronously before the channel replies success; an empty list stores an
        // empty string.
        prefs(context).edit().putString(ALARMS_KEY, lines.toString()).commit();
    }

    static List<Alarm> loadAlarms(Context context) {
        List<Alarm> alarms = new ArrayList<>();
        CodecFunction decode = new CodecFunction(1);
        // An empty store splits into a single empty line, and any line that decodes to null is
        // skipped.
        for (String line : prefs(context).getString(ALARMS_KEY, "").split("\n")) {
            Object alarm = decode.invoke(line);
            if (alarm != null) {
                alarms.add((Alarm) alarm);
            }
        }
        return alarms;
    }

    private static PendingIntent alarmIntent(Context context, Alarm alarm, String source, boolean loud) {
        Intent intent = playIntent(context, source, alarm.stream, alarm.volume, loud, usageFor(alarm.stream, loud));
        // The request code comes from the alarm's key, so rescheduling the same key replaces its
        // intent. FLAG_UPDATE_CURRENT refreshes the extras.
        return PendingIntent.getForegroundService(context, alarm.key().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent playIntent(Context context, String source, String volumeSource, int volumePercent, boolean loud, int usage) {
        // These extra names and types must match what AdhanPlaybackService.play reads.
        return new Intent(context, AdhanPlaybackService.class).setAction(AdhanPlaybackService.ACTION_PLAY)
            .putExtra("source", source).putExtra("volumeSource", volumeSource).putExtra("volumePercent", volumePercent)
            .putExtra("loud", loud).putExtra("usage", usage);
    }

    // AudioAttributes usage matching the stream the prepared listener picks: alarm 4, ringtone 6, media 1.
    private static int usageFor(String volumeSource, boolean loud) {
        // loud wins over the stream: "ring" with loud gives 4.
        return loud ? 4 : ("ring".equals(volumeSource) ? 6 : 1);
    }

    /**
     * These keys match the ones scheduleAlarms reads, so getAlarms output can be passed back
     * unchanged.
     */
    private static Map<String, Object> toMap(Alarm alarm) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", alarm.time);
        map.put("name", alarm.name);
        map.put("label", alarm.label);
        map.put("enabled", alarm.enabled);
        map.put("playSound", alarm.playSound);
        map.put("vibrate", alarm.vibrate);
        map.put("duration", alarm.duration);
        map.put("stream", alarm.stream);
        map.put("persistent", alarm.persistent);
        map.put("repeating", alarm.repeating);
        map.put("volume", alarm.volume);
        return map;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cydetec_preferences", MODE_PRIVATE);
    }

    private static String string(Map<?, ?> map, String key, String fallback) {
        // A missing key or a value of the wrong type falls back to the default; a null map entry
        // counts as missing.
        return map.get(key) instanceof String ? (String) map.get(key) : fallback;
    }

    private static boolean bool(Map<?, ?> map, String key, boolean fallback) {
        return map.get(key) instanceof Boolean ? (Boolean) map.get(key) : fallback;
    }

    private static int number(Map<?, ?> map, String key, int fallback) {
        // Decimal numbers are truncated, so 80.7 gives 80.
        return map.get(key) instanceof Number ? ((Number) map.get(key)).intValue() : fallback;
    }
}
