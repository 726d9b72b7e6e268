/*
 * Prayer automation through MainActivity's prayer-automation channel and broadcasts to
 * PrayerAutomationReceiver: schedule, the quiet period, the ongoing notification and cancel all.
 */
package com.cydetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;

import app.widget.PrayerAutomation;
import app.widget.PrayerAutomationEvent;
import com.cydetec.islamic.R;
import io.flutter.embedding.engine.MethodChannelRegistry;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * Drives MainActivity's prayer-automation method channel under Robolectric and checks the effects
 * through shadows of the preferences, alarm, notification and audio services. Each test calls
 * schedule or cancelAll with event maps whose times are offsets from now. fire then replays one
 * captured alarm by broadcasting its saved intent and idling the main looper, so the receiver has
 * run before the next assertion. Because the clock never moves, a replayed alarm is judged against
 * the real current time, not its trigger time. setUp returns exact-alarm permission,
 * notification-policy access and the normal ringer to a fixed start for every test.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationJobsTest {
    private static final long MINUTE = 60_000L;
    /**
     * Taken once per test instance. A window such as now - MINUTE to now + 30 * MINUTE therefore
     * covers the moment schedule runs, and also every later fire in the same test.
     */
    private final long now = System.currentTimeMillis();
    private MainActivity activity;
    private SharedPreferences prefs;
    private AudioManager audio;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = activity.getSharedPreferences("cydetec_preferences", 0);
        audio = activity.getSystemService(AudioManager.class);
        notifications = activity.getSystemService(NotificationManager.class);
        // Granted before each test so that alarms are exact and the ringer may change; the
        // quiet-period test revokes policy access itself to check the other case.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // Starting from normal lets tests tell silent from vibrate, and check that normal is the
        // ringer saved for restore.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    @Test
    public void scheduleStoresEventsAndSetsOneAlarmPerEdge() {
        long t = now + 60 * MINUTE;
        // An event without atMillis is dropped: the stored events, loadEvents and the alarms hold
        // only Dhuhr.
        Map<String, Object> noTime = event(0, "Asr", 0, 0);
        noTime.remove("atMillis");
        MethodChannelRegistry.Reply reply = schedule("around30", true, false, "sound", event(t, "Dhuhr", t, t + 20 * MINUTE), noTime);

        assertEquals("success(null)", reply.toString());
        assertEquals(t + "\u001fDhuhr\u001fDhuhr\u001f" + t + "\u001f" + (t + 20 * MINUTE), prefs.getString("prayer_automation_events_v1", null));
        assertEquals("around30 true false sound", prefs.getString("prayer_automation_persistent_mode_v1", null) + " "
            + prefs.getBoolean("prayer_automation_auto_silent_v1", false) + " " + prefs.getBoolean("prayer_automation_auto_vibrate_v1", true)
            + " " + prefs.getString("prayer_automation_feedback_v1", null));
        assertEquals(Arrays.asList(new PrayerAutomationEvent(t, "Dhuhr", "Dhuhr", t, t + 20 * MINUTE)), PrayerAutomation.loadEvents(activity));
        // around30 puts a refresh alarm 30 minutes either side of the prayer, plus one alarm per
        // quiet edge. With t = now + 60 min the alarms fall at now + 30, + 60, + 80 and + 90 min.
        // alarms() sorts them.
        assertEquals(Arrays.asList(
            (t - 30 * MINUTE) + " PRAYER_AUTOMATION_REFRESH", t + " PRAYER_QUIET_START",
            (t + 20 * MINUTE) + " PRAYER_QUIET_END", (t + 30 * MINUTE) + " PRAYER_AUTOMATION_REFRESH"), alarms());
        // Nothing is shown or silenced yet: now is 60 minutes before Dhuhr, so it is outside both
        // the 30-minute window and the quiet period.
        assertNull(shadowOf(notifications).getNotification(9250));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // A failure inside updateSettings (here: no alarm service) answers PRAYER_AUTOMATION_FAILED.
        Shadow.<ShadowContextImpl>extract(activity.getBaseContext()).removeSystemService("alarm");
        assertEquals("PRAYER_AUTOMATION_FAILED", schedule("off", true, false, "none", event(t, "Dhuhr", t, t)).code);
    }

    @Test
    public void quietPeriodSilencesAndRestoresTheRingerThroughTheReceiver() {
        long t = now + 60 * MINUTE;
        // Silent without vibrate. Feedback "sound" picks the sound quiet channel checked below.
        schedule("off", true, false, "sound", event(t, "Dhuhr", t, t + 20 * MINUTE));
        fire("PRAYER_QUIET_START", t);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // The ringer from before the quiet period is kept here so that the quiet end can restore
        // it.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, prefs.getInt("prayer_automation_previous_ringer_v1", -1));
        Notification note = shadowOf(notifications).getNotification(9251);
        assertEquals("com.cydetec.app.prayer.quiet.sound.v1", note.getChannelId());
        assertEquals(activity.getString(R.string.prayer_quiet_started), text(note));

        fire("PRAYER_QUIET_END", t + 20 * MINUTE);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(activity.getString(R.string.prayer_quiet_ended), text(shadowOf(notifications).getNotification(9251)));
        // Both the saved ringer and the active marker are removed once the period ends.
        assertTrue(!prefs.contains("prayer_automation_previous_ringer_v1") && !prefs.contains("prayer_automation_active_v1"));

        // Asr's window covers now, so vibrate applies at once and Dhuhr's end leaves it on.
        schedule("off", true, true, "none", event(t, "Dhuhr", t, t + 20 * MINUTE), event(now - MINUTE, "Asr", now - MINUTE, now + 30 * MINUTE));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        fire("PRAYER_QUIET_START", t);
        fire("PRAYER_QUIET_END", t + 20 * MINUTE);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, prefs.getInt("prayer_automation_previous_ringer_v1", -1));

        // Without notification-policy access nothing changes.
        schedule("off", false, true, "none");
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        schedule("off", true, false, "none", event(t, "Dhuhr", t, t + 20 * MINUTE));
        fire("PRAYER_QUIET_START", t);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void ongoingNotificationNamesCurrentAndNextPrayerInsideItsWindow() {
        long fajr = now - 60 * MINUTE;
        long dhuhr = now + 60 * MINUTE;
        DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Fajr is an hour past and Dhuhr an hour ahead. The body names the latest past prayer and
        // the next one, each with its short local time.
        schedule("always", false, true, "none", event(fajr, "Fajr", fajr, fajr), event(dhuhr, "Dhuhr", dhuhr, dhuhr));
        Notification note = shadowOf(notifications).getNotification(9250);
        assertEquals(activity.getString(R.string.prayer_persistent_body, "Fajr", time.format(new Date(fajr)), "Dhuhr", time.format(new Date(dhuhr))), text(note));
        assertEquals("com.cydetec.app.prayer.persistent.v1", note.getChannelId());
        assertTrue((note.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("com.cydetec.app.OPEN_PRAYER_WIDGET", shadowOf(note.contentIntent).getSavedIntent().getAction());

        // With only a past event there is no next prayer. The body falls back to the name, a
        // middle dot and the time.
        schedule("always", false, true, "none", event(fajr, "Isha", fajr, fajr));
        assertEquals("Isha · " + time.format(new Date(fajr)), text(shadowOf(notifications).getNotification(9250)));

        // Dhuhr is 60 minutes away, outside around45's window: the refresh clears the notification.
        schedule("around45", false, true, "none", event(dhuhr, "Dhuhr", dhuhr, dhuhr));
        // The refresh alarm lies at dhuhr - 45 min, which is now + 15 min. Replayed at the real
        // now, Dhuhr is still 60 minutes off.
        fire("PRAYER_AUTOMATION_REFRESH", dhuhr - 45 * MINUTE);
        assertNull(shadowOf(notifications).getNotification(9250));
    }

    @Test
    public void cancelAllTurnsEverythingOffAndRestoresTheRinger() {
        // The quiet window began a minute ago, so silent applies during schedule itself. The
        // always mode shows the ongoing notification at once.
        schedule("always", true, false, "none", event(now + 60 * MINUTE, "Dhuhr", now - MINUTE, now + 90 * MINUTE));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(shadowOf(notifications).getNotification(9250) != null);

        assertEquals("success(null)", send("cancelAll", null).toString());
        assertEquals("off", prefs.getString("prayer_automation_persistent_mode_v1", null));
        // Both the refresh alarms and the quiet-edge alarms are gone.
        assertEquals(new ArrayList<>(), alarms());
        assertNull(shadowOf(notifications).getNotification(9250));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    private MethodChannelRegistry.Reply send(String method, Object arguments) {
        // Goes through the same channel name and registry that the Dart side would use. The reply
        // records success or an error code.
        return activity.getFlutterEngine().getMethodChannelRegistry().send("cydetec/prayer_automation", method, arguments);
    }

    @SafeVarargs
    private final MethodChannelRegistry.Reply schedule(String mode, boolean silent, boolean vibrate, String feedback, Map<String, Object>... events) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("events", Arrays.asList(events));
        arguments.put("persistentMode", mode);
        arguments.put("automaticSilentModeEnabled", silent);
        arguments.put("automaticSilentModeVibrate", vibrate);
        arguments.put("silentSwitchFeedback", feedback);
        return send("schedule", arguments);
    }

    /**
     * Label is set equal to the prayer name, which is why the stored string repeats "Dhuhr".
     */
    private static Map<String, Object> event(long at, String prayer, long quietStart, long quietEnd) {
        Map<String, Object> event = new HashMap<>();
        event.put("atMillis", at);
        event.put("prayer", prayer);
        event.put("label", prayer);
        event.put("quietStartMillis", quietStart);
        event.put("quietEndMillis", quietEnd);
        return event;
    }

    /** Scheduled alarms as "time action", in time order. */
    private List<String> alarms() {
        List<String> alarms = new ArrayList<>();
        // Checks every alarm: it must target PrayerAutomationReceiver, be an exact RTC_WAKEUP
        // alarm, and keep the action without the package prefix.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(PrayerAutomationReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
            alarms.add(alarm.getTriggerAtMs() + " " + intent.getAction().substring("com.cydetec.app.".length()));
        }
        // Sorted as strings. Every trigger time has the same number of digits (13 for current
        // epoch millis), so text order equals time order.
        alarms.sort(null);
        return alarms;
    }

    /** Delivers the alarm set for this time with this action, as the alarm manager would. */
    private void fire(String action, long at) {
        // Uses the first alarm whose time and action suffix both match. Idling the main looper
        // delivers the broadcast to the receiver before the method returns.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (alarm.getTriggerAtMs() == at && intent.getAction().endsWith(action)) {
                activity.sendBroadcast(intent);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing alarm fails the test here rather than passing silently.
        throw new AssertionError("no alarm " + action + " at " + at);
    }

    private static String text(Notification note) {
        // String.valueOf turns absent text into "null", so a wrong notification shows in the
        // assertion message.
        return String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
