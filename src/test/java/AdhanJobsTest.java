/*
 * Robolectric tests that drive the adhan features end to end: method calls on the cydetec/adhan
 * channel of a set-up MainActivity's engine, AdhanPlaybackService started by intent, the stop
 * button of AdhanWakeActivity, and adhan alarms placed with AlarmManager. setUp fixes the ring
 * volume at 2 and registers a 60-second fake media file at SOURCE. The playback tests check that
 * the stream volume is raised while playing and put back at the end, and that the last
 * ADHAN_FINISHED broadcast carries the right reason. Helpers start the service and idle the main
 * looper, so that posted work has run before anything is asserted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import com.cydetec.app.AdhanPlaybackService;
import com.cydetec.app.AdhanWakeActivity;
import com.cydetec.app.MainActivity;
import com.cydetec.islamic.R;

import io.flutter.embedding.engine.MethodChannelRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/* Adhan jobs: the adhan channel, the playback service by intent, the wake screen, the adhan alarms. */
@RunWith(RobolectricTestRunner.class)
public class AdhanJobsTest {
    private static final String SOURCE = "file:///data/adhan.mp3";
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = app.getSystemService(AudioManager.class);
        // Ring volume 2 is the baseline that every restore assertion expects to get back.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        // The shadow player needs media info registered for a data source before it can prepare.
        // Here that is 60000 ms of duration with no preparation delay, which is why the first test
        // idles 61 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(SOURCE)), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static MethodChannelRegistry dart() {
        // Each call sets up a new MainActivity; the alarm test keeps one registry for its whole
        // sequence of calls.
        return Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getMethodChannelRegistry();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key, value. An odd count throws on the last key, and a key that is
        // not a String fails the cast.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void idle() {
        // Runs tasks already posted to the main looper without moving the clock forward; delayed
        // tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceController<AdhanPlaybackService> start(Intent intent) {
        // create, then startCommand with flags 0 and startId 1, as a real start would; idle lets
        // any posted playback setup run.
        ServiceController<AdhanPlaybackService> controller = Robolectric.buildService(AdhanPlaybackService.class, intent).create().startCommand(0, 1);
        idle();
        return controller;
    }

    private Intent ringPlay() {
        // usage 6 is the value the channel puts on its play intent, as the first test asserts.
        return new Intent(app, AdhanPlaybackService.class).setAction("com.cydetec.app.ADHAN_PLAY")
            .putExtra("source", SOURCE).putExtra("volumeSource", "ring").putExtra("volumePercent", 50).putExtra("usage", 6);
    }

    private String lastFinishReason() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from the newest broadcast, so when a test runs several playbacks the latest finish
        // wins; gives null when none was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.cydetec.app.ADHAN_FINISHED".equals(sent.get(i).getAction())) {
                return sent.get(i).getStringExtra("reason");
            }
        }
        return null;
    }

    @Test
    public void playFromChannelRaisesVolumeThenRestoresAtEnd() {
        // A null code together with replied true means a success reply, not an error and not
        // notImplemented.
        MethodChannelRegistry.Reply reply = dart().send("cydetec/adhan", "play", map("source", SOURCE, "volumeSource", "ring", "volumePercent", 50));
        assertNull(reply.code);
        assertTrue(reply.replied);
        // The channel only asks for the service to start; the test then starts the service itself
        // with the intent it captured.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("com.cydetec.app.ADHAN_PLAY", play.getAction());
        assertEquals(6, play.getIntExtra("usage", 0));

        ServiceController<AdhanPlaybackService> controller = start(play);
        AdhanPlaybackService service = controller.get();
        // Ring maximum 7 at 50 % gives round(3.5) = 4; the original 2 is kept for the restore.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
        // Playback asks for transient audio focus.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        assertTrue(shadowOf(service.mediaPlayer).isReallyPlaying());
        // The wake screen is reached through the full-screen intent of the foreground
        // notification.
        PendingIntent fullScreen = shadowOf(service).getLastForegroundNotification().fullScreenIntent;
        assertEquals(AdhanWakeActivity.class.getName(), shadowOf(fullScreen).getSavedIntent().getComponent().getClassName());

        // Advancing 61 s moves past the 60 s media duration, so the completion callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("completed", lastFinishReason());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        // After completion the player reference is released and the service has stopped itself.
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failuresEndWithTheirReasonAndRestoreVolume() {
        // A media error after the volume was raised.
        AdhanPlaybackService service = start(ringPlay()).get();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
        MediaPlayer player = service.mediaPlayer;
        // The error listener is invoked directly, as a media failure in mid-playback.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("media_error", lastFinishReason());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The screen switched off; the user had moved the volume meanwhile, so it stays.
        service = start(ringPlay()).get();
        audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals("screen_off", lastFinishReason());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertNull(service.mediaPlayer);

        // No volume source: starting fails before any raise.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        Intent noSource = ringPlay();
        noSource.removeExtra("volumeSource");
        service = start(noSource).get();
        assertEquals("start_error", lastFinishReason());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertNull(service.mediaPlayer);

        // Lying face down for 750 ms stops it as "timer".
        ServiceController<AdhanPlaybackService> controller = Robolectric.buildService(AdhanPlaybackService.class, ringPlay()).create();
        SensorManager sensors = controller.get().getSystemService(SensorManager.class);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors).addSensor(gravity);
        controller.startCommand(0, 1);
        idle();
        // A gravity of -9.8 on z is the face-down reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0f, 0f, -9.8f}).build());
        // The clock is advanced by exactly the face-down span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals("timer", lastFinishReason());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));

        // A silent ringer without "loud": no player at all; with "loud" the alarm stream plays.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The alarm stream gets the same baseline 2, so the loud case's raise to 4 and its restore
        // can be checked.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        service = start(ringPlay()).get();
        assertEquals("ringer_silent", lastFinishReason());
        assertTrue(shadowOf(service).isStoppedBySelf());
        service = start(ringPlay().putExtra("loud", true)).get();
        assertTrue(shadowOf(service.mediaPlayer).isReallyPlaying());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // stopPlayback is called directly, which puts the alarm stream back at its baseline.
        service.stopPlayback("stopped");
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void wakeScreenStopButtonStopsPlaybackAndCloses() {
        ServiceController<AdhanPlaybackService> controller = start(ringPlay());
        ActivityController<AdhanWakeActivity> pressed = Robolectric.buildActivity(AdhanWakeActivity.class).setup();
        // A second wake screen that nobody presses; it can close only by reacting to the finish
        // broadcast.
        ActivityController<AdhanWakeActivity> other = Robolectric.buildActivity(AdhanWakeActivity.class).setup();
        pressed.get().findViewById(R.id.adhan_stop).performClick();
        assertTrue(pressed.get().isFinishing());
        Intent stop = shadowOf(pressed.get()).getNextStartedService();
        assertEquals("com.cydetec.app.ADHAN_STOP", stop.getAction());

        // The stop intent reaches the running service as a second command, with startId 2.
        controller.withIntent(stop).startCommand(0, 2);
        idle();
        assertNull(controller.get().mediaPlayer);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        // The other wake screen closes on ADHAN_FINISHED.
        assertTrue(other.get().isFinishing());
    }

    @Test
    public void adhanAlarmsAreStoredReadBackAndSetExact() {
        // Exact alarms are allowed, so the shadow records an exact window.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long now = System.currentTimeMillis();
        Map<String, Object> fajr = map("time", now + 3600000L, "name", "Fajr", "label", "Adhan", "enabled", true, "playSound", true,
            "vibrate", false, "duration", "forever", "stream", "alarm", "persistent", false, "repeating", true, "volume", 150);
        Map<String, Object> dhuhr = new HashMap<>(fajr);
        dhuhr.put("time", now + 7200000L);
        dhuhr.put("name", "Dhuhr");
        dhuhr.put("playSound", false);
        Map<String, Object> past = new HashMap<>(fajr);
        past.put("time", now - 60000L);
        MethodChannelRegistry dart = dart();
        MethodChannelRegistry.Reply reply = dart.send("cydetec/adhan", "scheduleAlarms",
            map("source", SOURCE, "alarms", Arrays.asList(fajr, past, dhuhr, fajr)));
        assertTrue(reply.replied);
        assertNull(reply.code);

        // Stored and scheduled as the codec reads them back: unknown duration and stream to their defaults, volume clamped.
        List<Object> stored = new ArrayList<>();
        // Expected readback: each given map, overwritten with the values the codec reads back, in
        // the order Fajr, then Dhuhr.
        for (Map<String, Object> given : Arrays.asList(fajr, dhuhr)) {
            Map<String, Object> read = new HashMap<>(given);
            read.putAll(map("duration", "short", "stream", "media", "volume", 100));
            stored.add(read);
        }
        assertEquals(stored, dart.send("cydetec/adhan", "getAlarms", null).value);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // A single alarm, at Fajr's time; Dhuhr, stored with playSound false, is not scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(now + 3600000L, alarm.getTriggerAtMs());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // The PendingIntent starts a foreground service.
        assertTrue(shadowOf(alarm.operation).isForegroundService());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The fired intent carries the codec-read stream and volume, not the given "alarm" and
        // 150.
        assertEquals("media", fired.getStringExtra("volumeSource"));
        assertEquals(100, fired.getIntExtra("volumePercent", 0));
        assertEquals(SOURCE, fired.getStringExtra("source"));

        // A new schedule without Fajr cancels its alarm; a broken entry answers UNEXPECTED_ERROR.
        dart.send("cydetec/adhan", "scheduleAlarms", map("alarms", new ArrayList<>()));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(new ArrayList<>(), dart.send("cydetec/adhan", "getAlarms", null).value);
        // An entry holding nothing but a name.
        reply = dart.send("cydetec/adhan", "scheduleAlarms", map("alarms", Arrays.asList(map("name", "Asr"))));
        idle();
        assertEquals("UNEXPECTED_ERROR", reply.code);
        assertNotNull(reply.details);
        // snooze is not implemented, while stop is, and stop starts the service with ADHAN_STOP.
        assertTrue(dart.send("cydetec/adhan", "snooze", null).notImplemented);
        assertFalse(dart.send("cydetec/adhan", "stop", null).notImplemented);
        assertEquals("com.cydetec.app.ADHAN_STOP", shadowOf(app).getNextStartedService().getAction());
    }
}
