/*
 * BackgroundTask's purposes and the ExoPlayer group, each callback built as its library does.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity.DeferredRunner;
import activity.DrawTracker;
import analytics.AnalyticsCollector;
import analytics.MetricsListener;
import analytics.PlaybackEventTime;
import analytics.SimpleEvent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import audio.AudioOutput;
import audio.AudioRenderer;
import collect.ArrayFixedList;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import extractor.UnseekableSeekMap;
import fcm.AutoInit;
import fcm.AutoInitHandler;
import fcm.IntentTimeout;
import fcm.TopicSync;
import geocoder.GeocodeListener;
import geocoder.GeocodeListenerApi;
import geocoding.InstanceManager;
import geocoding.InstanceManagerApi;
import geocoding.InstanceReference;
import geocoding.PigeonProxyApiRegistrar;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import media.FormatGroup;
import media.Timeline;
import media.TrackFormat;
import media.VideoSize;
import messaging.PreferencesQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import player.DecoderStats;
import player.MediaSourceHolderSnapshot;
import player.PlaybackError;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlayerListener;
import player.PlayerMessage;
import player.PlaylistTimeline;
import queue.PendingAction;
import renderer.EventRelay;
import renderer.SharedResource;
import selection.SelectorParameters;
import selection.VideoTrack;
import serial.SerialQueue;
import source.LoadData;
import source.PeriodId;
import sync.CountedTask;
import tasks.DispatchTask;
import tasks.MediaPeriod;
import workers.Worker;

/**
 * BackgroundTask, DispatchTask and MultiCallback each choose a behaviour by an integer kind and
 * act on the payload. Every test builds the payload the way its library would, then checks the
 * effect.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchCodecBackgroundTest {
    /**
     * Runs the task on the test thread, so its effects are visible right after this returns.
     */
    private static void run(Object payload, int kind) {
        new BackgroundTask(payload, kind).run();
    }

    /**
     * Gives the last message logged under the tag, or null if none was.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void exoPlayerMessagesReleaseAndAudioReset() {
        List<String> handled = new ArrayList<>();
        // Runnable::run as the executor runs the posted delivery inline, so the message is handled
        // before the send call returns.
        PlayerInternal internal = new PlayerInternal(Runnable::run);
        // The handler records "type:content", so a delivery of type 7 with "volume" shows up as
        // "7:volume".
        PlayerMessage message = new PlayerMessage((type, content) -> handled.add(type + ":" + content), 7, "volume");
        internal.sendMessageToTargetThread(message);
        assertEquals(List.of("7:volume"), handled);
        // The processed flag is set once delivery has happened.
        assertTrue(message.processed);
        List<Runnable> posted = new ArrayList<>();
        PlayerMessage cancelled = new PlayerMessage((type, content) -> handled.add(type + ":" + content), 8, "seek");
        // Posting into a list defers delivery until the test runs the posted runnable.
        new PlayerInternal(posted::add).sendMessageToTargetThread(cancelled);
        // Cancelling before the deferred runnable runs means the handler is never called and
        // delivered stays false.
        cancelled.cancel();
        posted.get(0).run();
        assertEquals(List.of("7:volume"), handled);
        assertFalse(cancelled.delivered);
        // The handler throws, to show how a delivery failure surfaces.
        PlaybackError error = new PlaybackError("renderer");
        PlayerMessage failing = new PlayerMessage((type, content) -> {
            throw error;
        }, 1, null);
        // The failure reaches the sender wrapped in a RuntimeException whose cause is the original
        // error.
        assertSame(error, assertThrows(RuntimeException.class, () -> internal.sendMessageToTargetThread(failing)).getCause());
        // The message is still marked processed even though handling failed, and the failure is
        // logged under the tag checked next.
        assertTrue(failing.processed);
        assertEquals("Unexpected error delivering message on external thread.", lastLog("ExoPlayerImplInternal"));

        // The collector comes from a player built with no playback info and no media holders.
        AnalyticsCollector collector = new PlayerImpl(null, new ArrayList<>()).analyticsCollector;
        MetricsListener metrics = new MetricsListener();
        collector.listeners.add(metrics);
        // Kind 16 sends exactly one event flagged 1028 to the listeners.
        run(collector, 16);
        assertEquals(1, metrics.received.size());
        assertTrue(metrics.received.get(0).flags.contains(1028));
        // A later event with the same flag does not reach the listener: the received count stays
        // at one.
        collector.sendEvent(collector.generateCurrentEventTime(), 1028, new SimpleEvent(21));
        assertEquals(1, metrics.received.size());

        // Kind 18 resets the renderer only once the pending duration reaches 300000 ms.
        AudioRenderer renderer = new AudioRenderer();
        AudioOutput output = new AudioOutput(renderer);
        // 299999 is one below the threshold, so no reset happens.
        output.pendingDurationMs = 299999L;
        run(output, 18);
        assertFalse(renderer.needsReset);
        // At exactly 300000, the renderer is reset and the pending duration goes back to 0.
        output.pendingDurationMs = 300000L;
        run(output, 18);
        assertTrue(renderer.needsReset);
        assertEquals(0L, output.pendingDurationMs);
    }

    /**
     * Covers seek-map preparation, batched playback-info updates, video-size relay, analytics
     * event times and the viewport check for track selection.
     */
    @Test
    public void exoPlayerSeekMapAcksEventsAndViewport() {
        List<Object> told = new ArrayList<>();
        // The listener records "duration/live" whenever the period reports to it.
        MediaPeriod period = new MediaPeriod((durationUs, seekable, live) -> told.add(durationUs + "/" + live));
        // An unseekable seek map with a known duration, 5000000, prepares the period as not live
        // with data type 1, and the listener is not told.
        new DispatchTask(0, period, new UnseekableSeekMap(5000000L)).run();
        assertTrue(period.prepared && !period.live && period.dataType == 1 && told.isEmpty());
        // With the unset duration instead, the listener is told with live true, and the data type
        // becomes 7.
        new DispatchTask(0, period, new UnseekableSeekMap(-9223372036854775807L)).run();
        assertEquals(List.of("-9223372036854775807/true"), told);
        assertEquals(7, period.dataType);

        // The child timeline has one period "p" lasting 1000000. The player starts on period "old"
        // in an empty timeline.
        Timeline child = new Timeline(Map.of("p", 1000000L));
        List<MediaSourceHolderSnapshot> holders = List.of(new MediaSourceHolderSnapshot());
        // The holder list is shared with the player, so the test can see when a holder's timeline
        // is replaced.
        PlayerImpl player = new PlayerImpl(new PlaybackInfo(new Timeline(Map.of()), new PeriodId("old", -1), 0L, 0L), holders);
        player.listeners.add(new PlayerListener() {
            public void onVideoSizeChanged(VideoSize size) {
                told.add(size.width);
            }

            public void onPositionDiscontinuity(int reason, long positionUs) {
                told.add(reason + "@" + positionUs);
            }
        });
        // The next state wraps the child timeline in a playlist timeline and points at period "p",
        // with a second position of 5000000.
        PlaybackInfo next = new PlaybackInfo(new PlaylistTimeline(child), new PeriodId("p", -1), 0L, 5000000L);
        // Two updates are outstanding. Each update below acknowledges one, and only the update
        // that brings the count to zero applies the new info.
        player.pendingOperationAcks = 2;
        // The first update leaves one acknowledgement pending, so nothing is applied yet and the
        // holder's timeline stays null.
        new DispatchTask(29, player, new PlaybackInfoUpdate(next, 1, true, 4)).run();
        assertNull(holders.get(0).timeline);
        // The second update reaches zero and applies: the player's info and the holder's timeline
        // are replaced.
        new DispatchTask(29, player, new PlaybackInfoUpdate(next, 1, false, 0)).run();
        assertSame(next, player.playbackInfo);
        assertSame(child, holders.get(0).timeline);
        // The relay forwards renderer callbacks to the player's listeners.
        EventRelay relay = new EventRelay(player);
        new DispatchTask(7, relay, new VideoSize(1920, 1080)).run();
        // Index 0 is the seek-map entry. The discontinuity reason 4 comes from the first, deferred
        // update, because the second update carried 0. It is reported only when the batch applies,
        // followed by the relayed width 1920.
        assertEquals(List.of("4@6000000", 1920), told.subList(1, 3));

        // The playing period is set so that analytics event times are stamped with the new period.
        MetricsListener metrics = new MetricsListener();
        player.analyticsCollector.listeners.add(metrics);
        player.analyticsCollector.queueTracker.playingPeriodId = next.periodId;
        // Kind 8 with decoder stats raises event 1020. The collector keeps that event's time in
        // eventTimes under the flag.
        new DispatchTask(8, relay, new DecoderStats()).run();
        PlaybackEventTime time = player.analyticsCollector.eventTimes.get(1020);
        assertTrue(metrics.received.get(0).flags.contains(1020) && time.periodId == next.periodId);
        TrackFormat hd = new TrackFormat(1280, 720);
        // A load event for event 1004 carries the 1280x720 format. The listener keeps it as its
        // pending video format with session "session-0".
        player.analyticsCollector.sendEvent(time, 1004, new MultiCallback(0, time, new LoadData(hd, 1, 2)));
        assertSame(hd, metrics.pendingVideoFormat.format);
        assertEquals("session-0", metrics.pendingVideoFormat.sessionId);

        // Kind 3 builds one video track per format and checks each against a 1920x1080 maximum
        // viewport.
        ArrayFixedList tracks = new MultiCallback(3, new SelectorParameters(1920, 1080, true), new int[]{4})
                .buildItems(0, new FormatGroup(hd, new TrackFormat(1920, 1080), new TrackFormat(3840, 2160)), new int[]{4, 4, 4});
        // 1280x720 and 1920x1080 fit, so the bound is inclusive. 3840x2160 does not.
        assertEquals(List.of(true, true, false), tracks.stream().map(t -> ((VideoTrack) t).isWithinMaxViewport).collect(Collectors.toList()));
    }

    @Test
    public void messagingTopicSyncQueueTimeoutAndAutoInit() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        TopicSync sync = new TopicSync(executor);
        // The entries are applied in order: the two "S!" entries add topics and the "U!" entry
        // then removes news, leaving only adhan.
        sync.operations.addAll(List.of("S!news", "S!adhan", "U!news"));
        run(sync, 0);
        // The sync runs on the executor, so the test waits for the executor to finish before
        // reading the topics.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Set.of("adhan"), sync.topics);

        // Kind 13 writes the queue to preferences, each item followed by the separator, which
        // gives the trailing comma in "a,b,".
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("fcm", 0);
        PreferencesQueue queue = new PreferencesQueue(preferences, "topic_operation_queue", ",");
        queue.queue.addAll(List.of("a", "b"));
        run(queue, 13);
        assertEquals("a,b,", preferences.getString("topic_operation_queue", null));

        // Kind 14 finishes the waiting task successfully even though the intent was not processed,
        // and logs a message naming the intent's action.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        IntentTimeout timeout = new IntentTimeout(new Intent("com.google.firebase.MESSAGING_EVENT"), source);
        run(timeout, 14);
        assertTrue(source.getTask().isSuccessful());
        assertEquals("Service took too long to process intent: com.google.firebase.MESSAGING_EVENT finishing.", lastLog("FirebaseMessaging"));

        // Kind 21 schedules a sync only when auto-init is enabled; it is checked once with it off
        // and once with it on.
        for (boolean enabled : new boolean[]{false, true}) {
            FirebaseMessaging messaging = new FirebaseMessaging();
            // The payload is a map entry whose key is the handler. The value is left null.
            run(new AbstractMap.SimpleEntry<>(new AutoInitHandler(new AutoInit(messaging, enabled)), null), 21);
            assertEquals(enabled, messaging.syncScheduledOrRunning);
        }
    }

    @Test
    public void lifecycleDelayedPauseStopAndFullyDrawn() {
        // Kind 1 sends pause and stop through the lifecycle registry, each at most once.
        ProcessLifecycleOwner process = new ProcessLifecycleOwner();
        List<Lifecycle.Event> events = new ArrayList<>();
        process.registry.addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        process.pauseSent = false;
        process.stopSent = false;
        // One start is still counted, so only ON_PAUSE is sent.
        process.startedCounter = 1;
        run(process, 1);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE), events);
        // With the count at zero, ON_STOP follows. ON_PAUSE is not repeated because pauseSent is
        // already set.
        process.startedCounter = 0;
        run(process, 1);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);
        assertTrue(process.pauseSent && process.stopSent);

        // runs[0] counts deferred runs and runs[1] counts fully-drawn callbacks.
        int[] runs = new int[2];
        DeferredRunner runner = new DeferredRunner();
        // Kind 3 runs the pending runnable and clears it, so running it twice calls the runnable
        // once.
        runner.pending = () -> runs[0]++;
        run(runner, 3);
        run(runner, 3);
        assertNull(runner.pending);
        // Kind 4 fires the reported callbacks only when no reporter is left.
        DrawTracker tracker = new DrawTracker();
        tracker.onReported.add(() -> runs[1]++);
        // With one reporter left, nothing fires.
        tracker.reporterCount = 1;
        run(tracker, 4);
        // At zero the callbacks run once.
        tracker.reporterCount = 0;
        run(tracker, 4);
        // A further run does not fire them again, so runs[1] stays at 1.
        run(tracker, 4);
        assertEquals(List.of(1, 1), List.of(runs[0], runs[1]));
    }

    /** Dart's side of the geocoding plugin: records each message by channel and answers with the reply. */
    private static BinaryMessenger dart(List<Object> sent, List<?> answer) {
        // The manager API's codec is used, so the test decodes messages exactly as the plugin
        // encodes them.
        MessageCodec codec = InstanceManagerApi.codec.get();
        return new BinaryMessenger() {
            @Override
            public void send(String channel, java.nio.ByteBuffer message, BinaryReply reply) {
                // The channel prefix is stripped and the message decoded, so the assertions
                // compare short names and plain values.
                sent.add(List.of(channel.replace("dev.flutter.pigeon.geocoding_android.", ""), codec.decodeMessage(message)));
                // Every send is answered with the same encoded reply, whatever was asked.
                reply.reply(codec.encodeMessage(answer));
            }

            // Handler registration is ignored, because this Dart stub never calls into the plugin.
            @Override
            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        };
    }

    /**
     * Covers the periodic release of collected instances and how it stops.
     */
    @Test
    public void pigeonReleaseSendsFinalizedIdsUntilStopped() {
        List<Object> sent = new ArrayList<>();
        // A three-element reply, which the manager takes as a failure, as the log checked below
        // shows.
        BinaryMessenger dart = dart(sent, Arrays.asList("error", "gone", null));
        InstanceManager manager = new InstanceManager(new InstanceManagerApi(dart));
        Object instance = new Object();
        // The reference is registered under id 5 in all three maps, as the manager would register
        // it.
        InstanceReference reference = new InstanceReference(instance, manager.referenceQueue);
        manager.identifiers.put(reference, 5L);
        manager.weakInstances.put(5L, reference);
        manager.strongInstances.put(5L, instance);
        // Enqueuing the reference simulates the garbage collector reporting the instance as
        // collected.
        reference.enqueue();
        // Idling the main looper for one clear interval runs the release task, which sends id 5 to
        // Dart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.clearInterval));
        assertEquals(List.of(List.of("PigeonInternalInstanceManager.removeStrongReference", List.of(5L))), sent);
        // All three maps lose id 5 even though Dart answered with an error. The failure is only
        // logged.
        assertTrue(manager.identifiers.isEmpty() && manager.weakInstances.isEmpty() && manager.strongInstances.isEmpty());
        assertEquals("Failed to remove Dart strong reference with identifier: 5", lastLog("PigeonProxyApiRegistrar"));
        // Once stopped, the release task runs one last time and does not schedule itself again.
        manager.stopped = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.clearInterval));
        // A next scheduled time of zero means no task is left pending on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Covers how listener callbacks reach Dart, and how they stop once calls to Dart are ignored.
     */
    @Test
    public void geocodeListenerRepliesReachDartWithTheListenerAsItsIdentifier() {
        List<Object> sent = new ArrayList<>();
        // The listener is not registered in advance. Its first call to Dart adds it to the
        // registrar's instance manager.
        PigeonProxyApiRegistrar registrar = new PigeonProxyApiRegistrar(dart(sent, new ArrayList<>()));
        GeocodeListener listener = new GeocodeListener(new GeocodeListenerApi(registrar));
        // Kind 11 sends onError and kind 12 sends onGeocode. Each message carries the listener's
        // identifier ahead of the arguments.
        new DispatchTask(11, listener, "no address").run();
        new DispatchTask(12, listener, List.of("Mecca")).run();
        // Once calls to Dart are ignored, the next error callback sends nothing, so only two
        // messages are recorded.
        registrar.ignoreCallsToDart = true;
        new DispatchTask(11, listener, "ignored").run();
        assertEquals(List.of(List.of("GeocodeListener.onError", List.of(65536L, "no address")),
                List.of("GeocodeListener.onGeocode", List.of(65536L, List.of("Mecca")))), sent);
        // 65536 is the first identifier handed out here, and the listener stays strongly held
        // under it.
        assertSame(listener, registrar.instanceManager.strongInstances.get(65536L));
    }

    /**
     * Covers serial draining, one-shot completion, release counting and a worker that stops at a
     * blocker.
     */
    @Test
    public void queuesAndCountersDrainAndCount() {
        List<Runnable> posted = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        // Each execute posts a drain. A drain runs one queued task, then posts itself again if
        // tasks remain.
        SerialQueue serial = new SerialQueue(posted::add);
        serial.execute(() -> ran.add("first"));
        serial.execute(() -> ran.add("second"));
        // While running is set, a drain does nothing, so the first posted drain leaves both tasks
        // queued.
        serial.running.set(true);
        posted.get(0).run();
        assertTrue(ran.isEmpty());
        serial.running.set(false);
        // This drain runs "first" and posts a third drain, because "second" is still queued.
        posted.get(1).run();
        assertEquals(List.of("first"), ran);
        assertEquals(3, posted.size());
        // The third drain runs "second" and posts nothing, because the queue is now empty.
        posted.get(2).run();
        assertEquals(List.of("first", "second"), ran);
        assertEquals(3, posted.size());

        // Kind 22 completes the task on its first run.
        CountedTask counted = new CountedTask(1L);
        run(counted, 22);
        assertTrue(counted.completed);
        // The second run records an IllegalStateException on the task and does not throw.
        run(counted, 22);
        assertTrue(counted.error instanceof IllegalStateException);

        // Kind 5 decrements a count that starts at 1.
        int[] releases = new int[1];
        SharedResource resource = new SharedResource(1, () -> releases[0]++);
        // The first run brings the count to 0 and calls the release once. The second run goes to
        // -1, does not release again, and logs the count.
        run(resource, 5);
        run(resource, 5);
        assertEquals(1, releases[0]);
        assertEquals("-1", lastLog("Reporting"));

        // Kind 9 runs the worker's pending actions in order and stops once one of them sets the
        // blocker.
        Worker worker = new Worker();
        worker.pendingActions.add(new PendingAction(() -> ran.add("a")));
        // This action sets the blocker, so "c" never runs.
        worker.pendingActions.add(new PendingAction(() -> worker.blocker = "b"));
        worker.pendingActions.add(new PendingAction(() -> ran.add("c")));
        run(worker, 9);
        assertEquals(List.of("first", "second", "a"), ran);
        // Only "c" is left queued: the actions that ran, including the one that set the blocker,
        // were removed.
        assertEquals(1, worker.pendingActions.size());
    }
}
