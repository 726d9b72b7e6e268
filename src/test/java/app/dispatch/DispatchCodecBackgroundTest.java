/*
 * BackgroundTask's purposes, one test per library group, each task built as its library does.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity.DeferredRunner;
import activity.DrawTracker;
import analytics.AnalyticsCollector;
import analytics.MetricsListener;
import analytics.SimpleEvent;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.h0_2;
import audio.AudioOutput;
import audio.AudioRenderer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ryanheise.audioservice.AudioService;
import credentialcreate.CreateCredentialController;
import credentialerrors.UnknownCredentialError;
import credentialget.GetCredentialController;
import engine.EngineLoader;
import fcm.AutoInit;
import fcm.AutoInitHandler;
import fcm.IntentTimeout;
import fcm.TopicSync;
import geocoding.InstanceManager;
import geocoding.InstanceManagerApi;
import geocoding.InstanceReference;
import handlers.CredentialResponse;
import handlers.ResultCallback;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import messages.Codec;
import messages.Messenger;
import messaging.PreferencesQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import player.PlaybackError;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlayerMessage;
import queue.PendingAction;
import renderer.SharedResource;
import serial.SerialQueue;
import sync.CountedTask;
import workers.Worker;

@RunWith(RobolectricTestRunner.class)
public class DispatchCodecBackgroundTest {
    private static void run(Object payload, int kind) {
        new BackgroundTask(payload, kind).run();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void exoPlayerMessagesReleaseAndAudioReset() {
        List<String> handled = new ArrayList<>();
        PlayerInternal internal = new PlayerInternal(Runnable::run);
        PlayerMessage message = new PlayerMessage((type, content) -> handled.add(type + ":" + content), 7, "volume");
        internal.sendMessageToTargetThread(message);
        assertEquals(List.of("7:volume"), handled);
        assertTrue(message.processed);
        PlaybackError error = new PlaybackError("renderer");
        PlayerMessage failing = new PlayerMessage((type, content) -> {
            throw error;
        }, 1, null);
        assertSame(error, assertThrows(RuntimeException.class, () -> internal.sendMessageToTargetThread(failing)).getCause());
        assertTrue(failing.processed);
        assertEquals("Unexpected error delivering message on external thread.", lastLog("ExoPlayerImplInternal"));

        AnalyticsCollector collector = new PlayerImpl(null, new ArrayList<>()).analyticsCollector;
        MetricsListener metrics = new MetricsListener();
        collector.listeners.add(metrics);
        run(collector, 16);
        assertEquals(1, metrics.received.size());
        assertTrue(metrics.received.get(0).flags.contains(1028));
        collector.sendEvent(collector.generateCurrentEventTime(), 1028, new SimpleEvent(21));
        assertEquals(1, metrics.received.size());

        AudioRenderer renderer = new AudioRenderer();
        AudioOutput output = new AudioOutput(renderer);
        output.pendingDurationMs = 299999L;
        run(output, 18);
        assertFalse(renderer.needsReset);
        output.pendingDurationMs = 300000L;
        run(output, 18);
        assertTrue(renderer.needsReset);
        assertEquals(0L, output.pendingDurationMs);
    }

    @Test
    public void messagingTopicSyncQueueTimeoutAndAutoInit() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        TopicSync sync = new TopicSync(executor);
        sync.operations.addAll(List.of("S!news", "S!adhan", "U!news"));
        run(sync, 0);
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Set.of("adhan"), sync.topics);

        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("fcm", 0);
        PreferencesQueue queue = new PreferencesQueue(preferences, "topic_operation_queue", ",");
        queue.queue.addAll(List.of("a", "b"));
        run(queue, 13);
        assertEquals("a,b,", preferences.getString("topic_operation_queue", null));

        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        IntentTimeout timeout = new IntentTimeout(new Intent("com.google.firebase.MESSAGING_EVENT"), source);
        run(timeout, 14);
        assertTrue(source.getTask().isSuccessful());
        assertEquals("Service took too long to process intent: com.google.firebase.MESSAGING_EVENT finishing.", lastLog("FirebaseMessaging"));

        for (boolean enabled : new boolean[]{false, true}) {
            FirebaseMessaging messaging = new FirebaseMessaging();
            run(new AbstractMap.SimpleEntry<>(new AutoInitHandler(new AutoInit(messaging, enabled)), null), 21);
            assertEquals(enabled, messaging.syncScheduledOrRunning);
        }
    }

    @Test
    public void credentialControllersReplyLaunchFailures() {
        List<Object> errors = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(CredentialResponse response) {
            }

            @Override
            public void onError(Object error) {
                errors.add(error);
            }
        };
        run(new GetCredentialController(callback), 11);
        run(new CreateCredentialController(callback), 12);
        assertEquals(2, errors.size());
        for (Object error : errors) {
            assertTrue(error instanceof UnknownCredentialError);
            assertEquals("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", ((Exception) error).getMessage());
        }
    }

    @Test
    public void lifecycleDelayedPauseStopAndFullyDrawn() {
        h0_2 process = new h0_2();
        List<Lifecycle.Event> events = new ArrayList<>();
        process.f.addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        process.c = false;
        process.d = false;
        process.a = 1;
        run(process, 1);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE), events);
        process.a = 0;
        run(process, 1);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events);
        assertTrue(process.c && process.d);

        int[] runs = new int[2];
        DeferredRunner runner = new DeferredRunner();
        runner.pending = () -> runs[0]++;
        run(runner, 3);
        run(runner, 3);
        assertNull(runner.pending);
        DrawTracker tracker = new DrawTracker();
        tracker.onReported.add(() -> runs[1]++);
        tracker.reporterCount = 1;
        run(tracker, 4);
        tracker.reporterCount = 0;
        run(tracker, 4);
        run(tracker, 4);
        assertEquals(List.of(1, 1), List.of(runs[0], runs[1]));
    }

    @Test
    public void pigeonReleaseSendsFinalizedIdsUntilStopped() {
        Codec codec = InstanceManagerApi.codec.get();
        List<Object> sent = new ArrayList<>();
        Messenger dart = new Messenger() {
            @Override
            public void send(String channel, java.nio.ByteBuffer message, BinaryReply reply) {
                assertEquals("dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference", channel);
                sent.add(codec.decodeMessage(message));
                reply.reply(codec.encodeMessage(Arrays.asList("error", "gone", null)));
            }

            @Override
            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        };
        InstanceManager manager = new InstanceManager(new InstanceManagerApi(dart));
        Object instance = new Object();
        InstanceReference reference = new InstanceReference(instance, manager.referenceQueue);
        manager.identifiers.put(reference, 5L);
        manager.weakInstances.put(5L, reference);
        manager.strongInstances.put(5L, instance);
        reference.enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.clearInterval));
        assertEquals(List.of(List.of(5L)), sent);
        assertTrue(manager.identifiers.isEmpty() && manager.weakInstances.isEmpty() && manager.strongInstances.isEmpty());
        assertEquals("Failed to remove Dart strong reference with identifier: 5", lastLog("PigeonProxyApiRegistrar"));
        manager.stopped = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.clearInterval));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void flutterAudioNotificationFontsAndPlatformFlag() {
        AudioService service = Robolectric.setupService(AudioService.class);
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        run(service, 6);
        assertEquals(0, shadowOf(notifications).size());
        service.G = true;
        run(service, 6);
        assertTrue(shadowOf(notifications).getNotification(1124) != null);

        EngineLoader loader = new EngineLoader();
        run(loader, 19);
        assertTrue(loader.host.jni.fontManagerPrefetched);
        io.flutter.plugin.platform.k_2 platform = new io.flutter.plugin.platform.k_2();
        platform.flag = true;
        run(platform, 10);
        assertFalse(platform.flag);
    }

    @Test
    public void queuesAndCountersDrainAndCount() {
        List<Runnable> posted = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        SerialQueue serial = new SerialQueue(posted::add);
        serial.execute(() -> ran.add("first"));
        serial.execute(() -> ran.add("second"));
        serial.running.set(true);
        posted.get(0).run();
        assertTrue(ran.isEmpty());
        serial.running.set(false);
        posted.get(1).run();
        assertEquals(List.of("first"), ran);
        assertEquals(3, posted.size());
        posted.get(2).run();
        assertEquals(List.of("first", "second"), ran);
        assertEquals(3, posted.size());

        CountedTask counted = new CountedTask(1L);
        run(counted, 22);
        assertTrue(counted.completed);
        run(counted, 22);
        assertTrue(counted.error instanceof IllegalStateException);

        int[] releases = new int[1];
        SharedResource resource = new SharedResource(1, () -> releases[0]++);
        run(resource, 5);
        run(resource, 5);
        assertEquals(1, releases[0]);
        assertEquals("-1", lastLog("Reporting"));

        Worker worker = new Worker();
        worker.pendingActions.add(new PendingAction(() -> ran.add("a")));
        worker.pendingActions.add(new PendingAction(() -> worker.blocker = "b"));
        worker.pendingActions.add(new PendingAction(() -> ran.add("c")));
        run(worker, 9);
        assertEquals(List.of("first", "second", "a"), ran);
        assertEquals(1, worker.pendingActions.size());
    }
}
