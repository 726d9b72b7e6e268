/*
 * Keeps prayer automation settings and a list of prayer events in shared preferences, and turns
 * them into alarms, ringer changes and notifications. updateSettings checks and stores the
 * settings, then reschedules alarms, refreshes the ongoing notification and re-evaluates any quiet
 * period that is in progress. The scheduled alarms fire broadcasts at PrayerAutomationReceiver. A
 * quiet period switches the ringer to silent or vibrate and records the user's previous mode in
 * preferences, so restoreRingerMode can put it back. All state lives in the "cydetec_preferences"
 * file, so every method reads the latest saved values instead of relying on its caller's
 * arguments.
 */
package app.widget;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.bridge.codec.CodecFunction;
import com.cydetec.app.MainActivity;
import com.cydetec.app.PrayerAutomationReceiver;
import com.cydetec.islamic.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Holds no fields of its own apart from the shared instance, which updateSettings synchronizes on;
 * every other method is static and unsynchronized.
 */
public final class PrayerAutomation {
    private static final String Preferences = "cydetec_preferences";
    private static final String KeyEvents = "prayer_automation_events_v1";
    private static final String KeyPersistentMode = "prayer_automation_persistent_mode_v1";
    private static final String KeyAutoSilent = "prayer_automation_auto_silent_v1";
    private static final String KeyAutoVibrate = "prayer_automation_auto_vibrate_v1";
    /**
     * Holds the identities of events whose quiet period has been applied; a missing or empty set
     * means no quiet period is active.
     */
    private static final String KeyActiveEvents = "prayer_automation_active_v1";
    /**
     * Ringer mode the user had before the first quiet period; restoreRingerMode treats its
     * presence as the sign that there is something to undo.
     */
    private static final String KeyPreviousRinger = "prayer_automation_previous_ringer_v1";
    /**
     * Ringer mode this code set, compared with the current mode on restore to tell whether the
     * user has changed the ringer since.
     */
    private static final String KeyAppliedRinger = "prayer_automation_applied_ringer_v1";
    private static final String KeyFeedback = "prayer_automation_feedback_v1";
    private static final String modeOff = "off";
    /**
     * Caps both the stored and the loaded event lists; cancelScheduledAlarms loops exactly this
     * many indices, and since indices stay below 100 the request-code blocks starting at 9400,
     * 9500, 9600, 9700 and 9800 never overlap.
     */
    private static final int maxStoredEvents = 56;

    /**
     * PendingIntents are matched by action as well as request code, so cancelling must rebuild
     * each code with the same action it was scheduled with.
     */
    static final String actionPersistentRefresh =
        "com.cydetec.app.PRAYER_AUTOMATION_REFRESH";
    static final String actionQuietStart =
        "com.cydetec.app.PRAYER_QUIET_START";
    static final String actionQuietEnd =
        "com.cydetec.app.PRAYER_QUIET_END";

    // Prayers that may trigger the automatic quiet period
    public static final Set prayerNames = ArraysKt.toSet(
        new String[]{"Fajr", "Dhuhr", "Jumuah", "Asr", "Maghrib", "Isha"}
    );

    /**
     * Order matters: settings and events are committed first because scheduleQuietAlarms,
     * showPersistentNotification and reapplyQuietPeriods read the mode, flags and events back from
     * preferences and not from these arguments.
     */
    public final synchronized void updateSettings(Context context, ArrayList events, String persistentMode, boolean autoSilent, boolean autoVibrate, String feedback) {
        // Distinct events, at most maxStoredEvents of them
        List storedEvents = SequencesKt.toList(SequencesKt.take(SequencesKt.sortedWith(SequencesKt.distinctBy(CollectionsKt.asSequence(events), new CodecFunction(14)), new EventKeySelector(4)), maxStoredEvents));
        // A mode outside the four listed values falls back to off, so the later hash switches only
        // ever see one of them.
        String mode = ArraysKt.toSet(new String[]{modeOff, "always", "around30", "around45"}).contains(persistentMode) ? persistentMode : modeOff;
        // Likewise an unrecognised feedback kind becomes "none", which showQuietNotification
        // treats as posting nothing.
        String feedbackValue = ArraysKt.toSet(new String[]{"none", "vibration", "sound", "soundAndVibration"}).contains(feedback) ? feedback : "none";
        saveSettings(context, storedEvents, mode, autoSilent, autoVibrate, feedbackValue);
        scheduleQuietAlarms(context, storedEvents);
        showPersistentNotification(context);
        reapplyQuietPeriods(context);
    }

    public static void scheduleQuietAlarms(Context context, List events) {
        // Clears every earlier alarm first, so events dropped from a shorter new list cannot fire
        // stale broadcasts.
        cancelScheduledAlarms(context);
        SharedPreferences prefs = context.getSharedPreferences(Preferences, 0);
        // The mode and auto-silent flag come from preferences, so new settings only take effect
        // here after saveSettings has run.
        String persistentMode = prefs.getString(KeyPersistentMode, modeOff);
        if (persistentMode == null) {
            persistentMode = modeOff;
        }
        boolean autoSilent = prefs.getBoolean(KeyAutoSilent, false);
        long currentTimeMillis = System.currentTimeMillis();
        int index = 0;

        // Request codes: 9400 refresh, 9500/9600 window edges, 9700 quiet start, 9800 quiet end, plus the event index
        for (Iterator iterator = events.iterator(); iterator.hasNext(); index++) {
            PrayerAutomationEvent event = (PrayerAutomationEvent)iterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // Dispatches on the string's hash, and each case re-checks with equals; in off mode no
            // case matches, so only quiet-period alarms are scheduled.
            switch(persistentMode.hashCode()) {
                case -1414557169:
                    if (persistentMode.equals("always") && event.atMillis > currentTimeMillis) {
                        // In always mode one refresh fires at each future event time, moving the
                        // ongoing notification on to that event.
                        scheduleAlarm(context, 9400 + index, event.atMillis, actionPersistentRefresh, event);
                    }
                    break;
                case -1360622358:
                case -1360622322:
                    if (persistentMode.equals("around30") || persistentMode.equals("around45")) {
                        long minutes = persistentMode.equals("around30") ? 30L : 45L;
                        // Window edges around the event: with around45 and an event at 12:00,
                        // refreshes are set for 11:15 and 12:45, the same bounds
                        // showPersistentNotification checks.
                        long midpointMillis = event.atMillis - minutes * 60000L;
                        long otherPoint = event.atMillis + minutes * 60000L;
                        // Edges already in the past are skipped; the codes 9500 + index and 9600 +
                        // index keep each event's two edges apart, e.g. index 2 uses 9502 and
                        // 9602.
                        if (midpointMillis > currentTimeMillis) {
                            scheduleAlarm(context, 9500 + index, midpointMillis, actionPersistentRefresh, event);
                        }

                        if (otherPoint > currentTimeMillis) {
                            scheduleAlarm(context, 9600 + index, otherPoint, actionPersistentRefresh, event);
                        }
                    }
            }

            // Quiet alarms are set only for names in prayerNames and only while auto-silent is on;
            // a start time already passed is not scheduled, so a period already under way is
            // picked up by reapplyQuietPeriods instead.
            if (autoSilent && prayerNames.contains(event.prayer)) {
                if (event.quietStartMillis > currentTimeMillis) {
                    scheduleAlarm(context, 9700 + index, event.quietStartMillis, actionQuietStart, event);
                }

                if (event.quietEndMillis > currentTimeMillis) {
                    scheduleAlarm(context, 9800 + index, event.quietEndMillis, actionQuietEnd, event);
                }
            }
        }

    }

    // Cancels every request code that scheduleQuietAlarms may have used
    public static void cancelScheduledAlarms(Context context) {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

        // Offsets 0 to 400 added to 9400 rebuild the same bases scheduleQuietAlarms uses, each
        // paired with the action that base was scheduled with.
        for (Iterator iterator = CollectionsKt.listOf(new Integer[]{0, 100, 200, 300, 400}).iterator(); iterator.hasNext(); ) {
            int mode;
            cancelMode: {
                mode = ((Number)iterator.next()).intValue();
                String action;
                switch (mode) {
                    case 0:
                        action = actionPersistentRefresh;
                        break;
                    case 100:
                        action = actionPersistentRefresh;
                        break;
                    case 200:
                        action = actionPersistentRefresh;
                        break;
                    case 300:
                        action = actionQuietStart;
                        break;
                    case 400:
                        action = actionQuietEnd;
                        break;
                    default:
                        break cancelMode;
                }

                String requestAction = action;

                // Covers indices 0 to 55, every index a list of maxStoredEvents can produce; e.g.
                // offset 300 with index 4 rebuilds request code 9704.
                for (int index = 0; index < 56; index++) {
                    Intent intent = new Intent(context, PrayerAutomationReceiver.class);
                    intent.setAction(requestAction);
                    // Extras are not part of PendingIntent matching, so this intent without the
                    // identity extra still finds the scheduled one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context,
                        9400 + mode + index,
                        intent,
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                    );
                    // Codes with no pending intent give null and are skipped; a found one is
                    // removed from the alarm manager and then cancelled itself.
                    if (pendingIntent != null) {
                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();
                    }
                }
            }
        }

    }

    /**
     * Brings the ringer in line with the current time: when auto-silent is off, or no stored
     * event's quiet window contains now, any applied quiet mode is undone; otherwise each covering
     * event is applied. Both window bounds are inclusive, so a window of 12:00 to 12:20 still
     * counts as active at exactly 12:20.
     */
    public static void reapplyQuietPeriods(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Preferences, 0);
        if (!prefs.getBoolean(KeyAutoSilent, false)) {
            restoreRingerMode(context);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList activeEvents = new ArrayList();
            for (Iterator iterator = loadEvents(context).iterator(); iterator.hasNext(); ) {
                PrayerAutomationEvent event = (PrayerAutomationEvent)iterator.next();
                if (prayerNames.contains(event.prayer)
                        && event.quietStartMillis <= currentTimeMillis && currentTimeMillis <= event.quietEndMillis) {
                    activeEvents.add(event);
                }
            }
            if (activeEvents.isEmpty()) {
                restoreRingerMode(context);
            } else {
                // Re-applying an already active period does not lose the user's ringer, because
                // applyQuietPeriod saves the previous mode only while the active set is empty.
                for (Iterator iterator = activeEvents.iterator(); iterator.hasNext(); ) {
                    PrayerAutomationEvent event = (PrayerAutomationEvent)iterator.next();
                    applyQuietPeriod(context, event);
                }
            }
        }
    }

    /**
     * Setting an alarm with an equal PendingIntent replaces the earlier one, which lets
     * rescheduling reuse the same request-code slots.
     */
    public static void scheduleAlarm(Context context, int requestCode, long triggerMillis, String action, PrayerAutomationEvent event) {
        Intent intent = new Intent(context, PrayerAutomationReceiver.class);
        intent.setAction(action);
        // The identity tells the receiver which event fired, since the request code only encodes a
        // list index.
        intent.putExtra("prayer_automation_identity", event.identity());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

        try {
            // From Android 12 exact alarms need permission; without it the alarm is inexact but
            // still allowed while idle, and a SecurityException from the exact call falls back the
            // same way.
            if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.setAndAllowWhileIdle(0, triggerMillis, pendingIntent);
            } else {
                alarmManager.setExactAndAllowWhileIdle(0, triggerMillis, pendingIntent);
            }
        } catch (SecurityException error) {
            Log.w("NURAPP-PrayerAutomation", "exact automation alarm denied; using best effort", error);
            alarmManager.setAndAllowWhileIdle(0, triggerMillis, pendingIntent);
        }

    }

    /**
     * Only the first event of an overlapping run records the user's ringer; later events just join
     * the identity set, and restoreRingerMode undoes the whole run at once.
     */
    public static void applyQuietPeriod(Context context, PrayerAutomationEvent event) {
        SharedPreferences prefs = context.getSharedPreferences("cydetec_preferences", 0);
        // Both auto-silent and notification-policy access are required; if either is missing
        // nothing changes and only the warning is logged.
        if (prefs.getBoolean(KeyAutoSilent, false) && isDndAccessGranted(context)) {
            AudioManager audioManager = context.getSystemService(AudioManager.class);
            Set activeEvents = prefs.getStringSet(KeyActiveEvents, SetsKt.emptySet());
            if (activeEvents == null) {
                activeEvents = SetsKt.emptySet();
            }

            // SharedPreferences forbids modifying the set it returns, so changes go to this copy,
            // which is then stored whole.
            Set activeEventCopy = new LinkedHashSet(activeEvents);
            // 1 = vibrate, 0 = silent
            int targetRinger = prefs.getBoolean(KeyAutoVibrate, true) ? 1 : 0;
            // An empty set means the current ringer is still the user's own, so it is committed
            // synchronously before the ringer is changed.
            if (activeEventCopy.isEmpty()) {
                prefs.edit().putInt(KeyPreviousRinger, audioManager.getRingerMode()).commit();
            }

            // Adding an identity that is already present leaves the set unchanged, so the same
            // event firing twice is not counted twice.
            activeEventCopy.add(event.identity());

            try {
                audioManager.setRingerMode(targetRinger);
                // The set and applied mode are stored only after setRingerMode returns; if it
                // throws, neither is written.
                prefs.edit().putStringSet(KeyActiveEvents, activeEventCopy).putInt(KeyAppliedRinger, targetRinger).commit();
                // The start note is posted only when the quiet period starts, not when it is
                // re-applied or another event joins it.
                if (activeEvents.isEmpty()) showQuietNotification(context, true);
            } catch (SecurityException error) {
                Log.w("NURAPP-PrayerAutomation", "automatic quiet period denied", error);
            }
        } else {
            Log.w("NURAPP-PrayerAutomation", "automatic quiet period skipped: DND access unavailable");
        }

    }

    /**
     * With no saved previous ringer only the active set is cleared. If the ringer still shows the
     * applied mode but policy access is gone, all state is kept so a later call can retry.
     */
    public static void restoreRingerMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cydetec_preferences", 0);
        if (!prefs.contains(KeyPreviousRinger)) {
            prefs.edit().remove(KeyActiveEvents).apply();
        } else {
            AudioManager audioManager = context.getSystemService(AudioManager.class);
            int previousRinger = prefs.getInt(KeyPreviousRinger, AudioManager.RINGER_MODE_NORMAL);
            // MIN_VALUE matches no ringer mode, so when no applied value is stored the current
            // mode never equals it and the restore is skipped.
            int appliedRinger = prefs.getInt(KeyAppliedRinger, Integer.MIN_VALUE);
            if (audioManager.getRingerMode() == appliedRinger && !isDndAccessGranted(context)) {
                Log.w("NURAPP-PrayerAutomation", "ringer restore deferred: DND access unavailable");
            } else {
                try {
                    // Only restore if the user has not changed the ringer since it was applied
                    if (audioManager.getRingerMode() == appliedRinger) {
                        audioManager.setRingerMode(previousRinger);
                        showQuietNotification(context, false);
                    }
                } catch (SecurityException error) {
                    Log.w("NURAPP-PrayerAutomation", "ringer restore denied", error);
                } finally {
                    // Cleared even when the user changed the ringer or the restore threw, so the
                    // next quiet period saves a fresh previous mode. For example: previous normal,
                    // applied vibrate, user then chose silent, so silent is kept and the keys are
                    // dropped.
                    prefs.edit().remove(KeyActiveEvents).remove(KeyPreviousRinger).remove(KeyAppliedRinger).commit();
                }

            }
        }
    }

    /**
     * Posts a short note when a quiet period starts (start true) or ends, with sound and vibration
     * taken from the saved feedback kind.
     */
    public static void showQuietNotification(Context context, boolean start) {
        SharedPreferences prefs = context.getSharedPreferences(Preferences, 0);
        String feedback = prefs.getString(KeyFeedback, "none");
        if (feedback == null) {
            feedback = "none";
        }

        if (!feedback.equals("none")) {
            boolean sound = false;
            if (feedback.equals("sound") || feedback.equals("soundAndVibration")) {
                sound = true;
            }

            boolean vibration = false;
            if (feedback.equals("vibration") || feedback.equals("soundAndVibration")) {
                vibration = true;
            }

            // One channel per feedback kind, since channel settings are fixed once created
            String channelIdentifier = "com.cydetec.app.prayer.quiet." + feedback + ".v1";
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // From Android 8 sound and vibration belong to the channel and are fixed here when it
            // is created; older versions use the notification fields set below.
            if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(channelIdentifier) == null) {
                NotificationChannel channel = new NotificationChannel(channelIdentifier, context.getString(R.string.prayer_quiet_channel), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(vibration);
                if (!sound) {
                    channel.setSound(null, null);
                }

                nm.createNotificationChannel(channel);
            }

            notifications.NotificationBuilder builder = new notifications.NotificationBuilder(context, channelIdentifier);
            Notification notification = builder.notification;
            notification.icon = android.R.drawable.ic_lock_silent_mode;
            builder.contentTitle = notifications.NotificationBuilder.limitText(context.getString(R.string.prayer_quiet_title));
            builder.contentText = notifications.NotificationBuilder.limitText(context.getString(start ? R.string.prayer_quiet_started : R.string.prayer_quiet_ended));
            builder.setFlag(16, true);
            builder.priority = 0;
            // A pattern of just 0 gives no vibration; the other pattern buzzes twice for 250 ms
            // with a 150 ms gap.
            notification.vibrate = vibration ? new long[]{0L, 250L, 150L, 250L} : new long[]{0L};
            if (Build.VERSION.SDK_INT < 26 && sound) {
                notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                notification.audioStreamType = AudioManager.STREAM_NOTIFICATION;
                notification.audioAttributes = (new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)).build();
            }

            try {
                // Id 9251 differs from the ongoing notification's 9250, so start and end notes
                // replace each other but never the ongoing one; any failure from notify is caught
                // and dropped.
                nm.notify(9251, builder.build());
                kotlinbridge.Results.success(Unit.INSTANCE);
            } catch (Throwable error) {
                kotlinbridge.Results.failure(error);
            }

        }
    }

    /**
     * Picks which event, if any, the ongoing notification shows from the persistent mode; off
     * mode, an empty list, or no event inside the window cancels it.
     */
    public static void showPersistentNotification(Context context) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        SharedPreferences prefs = context.getSharedPreferences(Preferences, 0);
        String mode = prefs.getString(KeyPersistentMode, modeOff);
        if (mode == null) {
            mode = modeOff;
        }

        List events = loadEvents(context);
        long currentTime = System.currentTimeMillis();
        PrayerAutomationEvent relevantEvent = null;
        long minutes;
        PrayerAutomationEvent nextEvent = null;
        switch(mode.hashCode()) {
            case -1414557169:
                if (mode.equals("always")) {
                    // Latest event that has already started, else the first one
                    relevantEvent = null;
                    // Walks backwards, so the first hit is the last event in list order whose time
                    // has passed; with the fallback to the first event, this mode shows a
                    // notification whenever any event is stored.
                    ListIterator iterator = events.listIterator(events.size());

                    while(iterator.hasPrevious()) {
                        PrayerAutomationEvent event = (PrayerAutomationEvent)iterator.previous();
                        if (event.atMillis <= currentTime) {
                            relevantEvent = event;
                            break;
                        }
                    }

                    nextEvent = relevantEvent;
                    if (relevantEvent == null) {
                        nextEvent = events.isEmpty() ? null : (PrayerAutomationEvent)events.get(0);

                        relevantEvent = nextEvent;
                    }
                }
                break;
            case -1360622358:
            case -1360622322:
                if (mode.equals("around30") || mode.equals("around45")) {
                    // Closest event, if it lies within the configured window
                    minutes = mode.equals("around30") ? 30L : 45L;
                    Iterator eventIterator = events.iterator();
                    if (eventIterator.hasNext()) {
                        relevantEvent = (PrayerAutomationEvent)eventIterator.next();
                        if (eventIterator.hasNext()) {
                            // Keeps the event closest to now in either direction; the strict
                            // comparison keeps the earlier of two equally close events.
                            long timeDifference = Math.abs(relevantEvent.atMillis - currentTime);

                            do {
                                PrayerAutomationEvent eventToComp = (PrayerAutomationEvent)eventIterator.next();
                                long diffToComp = Math.abs(eventToComp.atMillis - currentTime);
                                if (timeDifference > diffToComp) {
                                    relevantEvent = eventToComp;
                                    timeDifference = diffToComp;
                                }
                            } while(eventIterator.hasNext());
                        }
                    } else {
                        relevantEvent = null;
                    }

                    nextEvent = relevantEvent;
                    if (relevantEvent != null) {
                        // Shown only strictly inside the window: with around30 and an event at
                        // 12:00 it shows from just after 11:30 until just before 12:30, while at
                        // 11:25 the 35-minute distance cancels it.
                        if (Math.abs(relevantEvent.atMillis - currentTime) < 60000L * minutes) {
                            nextEvent = relevantEvent;
                        } else {
                            nextEvent = null;
                        }
                    }
                }
                break;
        }

        PrayerAutomationEvent relevant = nextEvent;
        if (nextEvent == null) {
            nm.cancel(9250);
        } else {
            long relevantMillis = relevant.atMillis;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager channelManager = context.getSystemService(NotificationManager.class);
                String channelId = "com.cydetec.app.prayer.persistent.v1";
                if (channelManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.prayer_persistent_channel), NotificationManager.IMPORTANCE_LOW);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    channelManager.createNotificationChannel(channel);
                }
            }

            PrayerAutomationEvent nextActive = null;
            for (Iterator laterIterator = events.iterator(); laterIterator.hasNext(); ) {
                PrayerAutomationEvent event = (PrayerAutomationEvent)laterIterator.next();
                // The next event must lie after both now and the shown event; shown Dhuhr at 12:00
                // viewed at 11:50 compares against 12:00, so Dhuhr itself is not listed as next.
                if (event.atMillis > Math.max(currentTime, relevantMillis)) {
                    nextActive = event;
                    break;
                }
            }
            DateFormat formatter = DateFormat.getTimeInstance(3);
            String timeText = formatter.format(new Date(relevantMillis));
            String body;
            // Without a later event the body is just label and time; otherwise the format string
            // receives current label, current time, next label and next time in that order.
            if (nextActive == null) {
                body = relevant.label + " · " + timeText;
            } else {
                String nextValue = nextActive.label;
                String alarmValue = formatter.format(new Date(nextActive.atMillis));
                body = context.getString(R.string.prayer_persistent_body, new Object[]{
                    relevant.label,
                    timeText,
                    nextValue,
                    alarmValue
                });
            }

            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("com.cydetec.app.OPEN_PRAYER_WIDGET");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 4 with the fixed action means every call reuses one PendingIntent for
            // opening the app.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notifications.NotificationBuilder builder = new notifications.NotificationBuilder(context, "com.cydetec.app.prayer.persistent.v1");
            builder.notification.icon = android.R.drawable.ic_lock_idle_alarm;
            builder.contentTitle = notifications.NotificationBuilder.limitText(context.getString(R.string.prayer_persistent_title));
            builder.contentText = notifications.NotificationBuilder.limitText(body);
            builder.contentIntent = pendingIntent;
            builder.setFlag(2, true);
            builder.setFlag(8, true);
            builder.silent = true;
            builder.category = "status";
            builder.priority = -1;
            Notification notification = builder.build();
            Object result;
            try {
                // Reusing id 9250 makes each call update the same ongoing notification; failures
                // are logged and not thrown.
                nm.notify(9250, notification);
                result = kotlinbridge.Results.success(Unit.INSTANCE);
            } catch (Throwable notifyError) {
                result = kotlinbridge.Results.failure(notifyError);
            }

            Throwable error = kotlinbridge.Results.exceptionOrNull(result);
            if (error != null) {
                Log.w("NURAPP-PrayerAutomation", "persistent notification unavailable", error);
            }

        }
    }

    /**
     * Events are written one per line through the codec, and everything goes into one commit so
     * settings and events change together; a failed commit is reported, not thrown, and
     * updateSettings still goes on to schedule alarms.
     */
    public static void saveSettings(Context context, List events, String persistentMode, boolean autoSilent, boolean autoVibrate, String feedback) {
        String encoded = CollectionsKt.joinToString(events, "\n", "", "", -1, "...", new CodecFunction(15));
        boolean stored = context.getSharedPreferences("cydetec_preferences", 0)
            .edit().putString(KeyEvents, encoded)
            .putString(KeyPersistentMode, persistentMode)
            .putBoolean(KeyAutoSilent, autoSilent)
            .putBoolean(KeyAutoVibrate, autoVibrate)
            .putString(KeyFeedback, feedback).commit();
        if (!stored) {
            reporting.Failures.report("Prayer automation persistence failed");
        }
    }

    /**
     * Reads back what saveSettings wrote; a missing key gives an empty list, so event loops do
     * nothing before the first save. Lines the codec maps to null are dropped, so one unreadable
     * line does not lose the others.
     */
    public static List loadEvents(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cydetec_preferences", 0);
        String encoded = prefs.getString(KeyEvents, null);
        if (encoded == null) {
            return CollectionsKt.emptyList();
        }

        // One event per line; distinct, at most maxStoredEvents
        List events = SequencesKt.toList(
            SequencesKt.take(
                SequencesKt.sortedWith(
                    SequencesKt.mapNotNull(StringsKt.lineSequence(encoded), new CodecFunction(13)),
                    new EventKeySelector(5)
                ), maxStoredEvents
            )
        );
        return events;
    }

    /**
     * Lock target for updateSettings, the only synchronized method.
     */
    public static final PrayerAutomation instance = new PrayerAutomation();

    /**
     * Notification-policy access is the Do Not Disturb permission that applyQuietPeriod and
     * restoreRingerMode check before touching the ringer.
     */
    public static boolean isDndAccessGranted(Context context) {
        return context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
    }
}
