/*
 * Runs the library callbacks of MultiCallback and DispatchTask as their libraries build them:
 * Firebase messaging's token chain and request deduplicator, the data-transport event store,
 * Firebase components and FlutterFire, AndroidX credentials, the back dispatcher's lifecycle
 * observer, and the worker scheduler stages.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activity.BackDispatcher;
import analytics.SharedHelper;
import auth.PendingResult;
import common.HostFragmentActivity;
import components.ComponentSpec;
import credentialerrors.InterruptedCredentialError;
import credentialerrors.NoCredentialError;
import credentialerrors.UnknownCredentialError;
import credentialget.GetCredentialController;
import firebase.AppInstance;
import firebase.AppOptions;
import handlers.CredentialResponse;
import handlers.ResultCallback;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.FlutterError;
import installations.InstallationsClient;
import messaging.RequestDeduplicator;
import plugins.MessagingRpc;
import plugins.PluginState;
import rpc.ProxyRequest;
import rpcclient.ProxyClient;
import signin.BeginSignInHandler;
import signinintent.SignInIntentHandler;
import store.EventStore;
import store.StoreConfig;
import store.StoredEvent;
import tasks.DispatchTask;
import transport.EventPriority;
import useragent.VersionEntry;
import workers.Scheduler;
import workers.Stage;
import workers.Worker;
import workers.WorkerPool;

@RunWith(RobolectricTestRunner.class)
public class DispatchTasksJobsTest {
    /**
     * Robolectric's application context. Tests use it wherever they need a real Context: the
     * component container, the event store's schema helper and the package manager shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Blocks for at most five seconds until the task completes. It then returns the result or
     * rethrows the task's own exception object, so callers can check that object with assertSame
     * rather than a wrapped copy.
     */
    private static Object await(Task task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Runnable::run runs the listener inline on whichever thread completes the task. The
        // listener only counts the latch down, and the outcome is read from the task afterwards.
        task.addOnCompleteListener(Runnable::run, t -> done.countDown());
        // Fails the test instead of hanging when a chain never completes.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }

    @Test
    public void messagingTokenChainReachesTheProxyAndFailuresPassOn() throws Exception {
        // The sender id 4711 expected below is the middle number of this app id, and the project
        // id comes from these options.
        AppInstance app = AppInstance.initializeApp(new AppOptions("1:4711:android:abc", "prayers-project"), "messaging");
        List<ProxyRequest> sent = new ArrayList<>();
        // Fake transport that records every request in sent. It always answers with a Bundle whose
        // registration_id the chain is expected to return as the token.
        ProxyClient client = new ProxyClient(request -> {
            sent.add(request);
            Bundle response = new Bundle();
            response.putString("registration_id", "fcm-token");
            return response;
        });
        // One worker thread is both the continuation executor and the executor MultiCallback gets
        // for its later steps. It is shut down at the end of the test.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        MessagingRpc rpc = new MessagingRpc(new InstallationsClient(() -> "auth-token"), app, client);
        TaskCompletionSource<String> fid = new TaskCompletionSource<>();
        // Nothing is sent yet, because the kind-12 continuation runs only once the installation id
        // is set on the next line.
        Task token = fid.getTask().continueWithTask(executor, new MultiCallback(12, rpc, executor));
        fid.setResult("fid-1");
        assertEquals("fcm-token", await(token));
        ProxyRequest request = sent.get(0);
        // All five request fields are joined into one string, so a single assertion checks sender,
        // project, app id, installation id and auth token together.
        assertEquals("4711 prayers-project 1:4711:android:abc fid-1 auth-token",
                request.senderId + " " + request.projectId + " " + request.appId + " " + request.fid + " " + request.token);

        // A failed installation id and a failed auth-token fetch both end the chain with their own exception.
        IOException noId = new IOException("no id");
        // The source task has already failed, so the continuation starts at once with noId.
        Task failedId = Tasks.forException(noId).continueWithTask(executor, new MultiCallback(12, rpc, executor));
        IOException noToken = new IOException("no token");
        // This installations client's token supplier throws, so the chain fails after the
        // installation id has succeeded.
        MessagingRpc offline = new MessagingRpc(new InstallationsClient(() -> {
            throw noToken;
        }), app, client);
        TaskCompletionSource<String> fid2 = new TaskCompletionSource<>();
        Task failedToken = fid2.getTask().continueWithTask(executor, new MultiCallback(12, offline, executor));
        fid2.setResult("fid-2");
        // assertSame shows that each chain ends with the exact exception it met, not a wrapper.
        assertSame(noId, assertThrows(IOException.class, () -> await(failedId)));
        assertSame(noToken, assertThrows(IOException.class, () -> await(failedToken)));
        // Neither failing chain reached the transport, so only the first request was recorded.
        assertEquals(1, sent.size());

        // The deduplicator forgets a request once it completes, and its result passes on.
        RequestDeduplicator deduplicator = new RequestDeduplicator();
        TaskCompletionSource<String> inFlight = new TaskCompletionSource<>();
        // Runnable::run makes the kind-0 continuation run synchronously inside setResult. shared
        // is therefore complete by the time getResult is called without await.
        Task shared = inFlight.getTask().continueWithTask(Runnable::run, new MultiCallback(0, deduplicator, "sender|*"));
        // Registers the task under the same key given to MultiCallback, as an in-flight request
        // would be. The continuation is expected to remove exactly this entry.
        deduplicator.pending.put("sender|*", shared);
        inFlight.setResult("fcm-token");
        assertEquals("fcm-token", shared.getResult());
        assertTrue(deduplicator.pending.isEmpty());
        executor.shutdown();
    }

    @Test
    public void dataTransportLoadsDeletesAndCountsDrops() {
        // The store gets a config of 3 and a schema helper on the test context; its other
        // collaborators are null.
        EventStore store = new EventStore(null, null, new StoreConfig(3), new scheduling.EventStore(context, null), null);
        SQLiteDatabase db = store.getDatabase();
        // Contexts 1 and 2 share the cct backend and differ in their third column. Context 3
        // belongs to another backend, so its event 3 must stay out of a cct batch.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, NULL), (2, 'cct', 0, NULL), (3, 'other', 0, NULL)");
        db.execSQL("INSERT INTO events VALUES (1, 2, 'log', 0, x'00'), (2, 1, 'log', 1000, x'01'), (3, 3, 'log', 2000, x'02'),"
                + " (4, 2, 'log', 3000, x'03'), (5, 1, 'log', 4000, x'04')");
        // Attaches a net=wifi metadata row to event 2, the event expected first in the batch.
        db.execSQL("INSERT INTO event_metadata VALUES (1, 2, 'net', 'wifi')");

        // The requested priority comes first, then the other priorities of the same backend fill the batch.
        builders.TransportContextBuilder builder = transport.TransportContext.builder();
        builder.setBackendName("cct");
        // Worked case: events 2 and 5 sit in context 1 and come first, and event 1 from context 2
        // fills the third slot. Event 4 is left out and event 3 belongs to another backend, which
        // gives "2 5 1".
        builder.priority = EventPriority.HIGHEST;
        // Applying the kind-0 callback to the database loads the batch. The result is cast because
        // apply returns an Object.
        ArrayList batch = (ArrayList) new MultiCallback(0, store, builder.build()).apply(db);
        StringBuilder ids = new StringBuilder();
        for (Object event : batch) {
            ids.append(((StoredEvent) event).id).append(' ');
        }
        assertEquals("2 5 1 ", ids.toString());
        assertEquals(Collections.singletonMap("net", "wifi"), ((StoredEvent) batch.get(0)).event.metadata);
        // Events without metadata rows get an empty map, not null.
        assertTrue(((StoredEvent) batch.get(1)).event.metadata.isEmpty());

        UploadWorker worker = new UploadWorker(store, store);
        // Deletes events 2 and 5. The empty list on the next line deletes nothing, so 5 rows minus
        // 2 leaves 3.
        new MultiCallback(0, worker, batch.subList(0, 2)).call();
        new MultiCallback(0, worker, Collections.emptyList()).call();
        assertEquals(3, count(db, "SELECT count(*) FROM events"));

        Map<String, Integer> dropped = new HashMap<>();
        dropped.put("src", 3);
        // Drop counts add up: two calls with 3 for src give 3 + 3 = 6 in the row read back for src
        // with reason 5.
        new MultiCallback(1, worker, dropped).call();
        new MultiCallback(1, worker, dropped).call();
        assertEquals(6, count(db, "SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'src' AND reason = 5"));

        // A started upload job is finished without a reschedule.
        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        // Returning true tells the job service the work continues asynchronously; the job is
        // finished only once the posted work runs.
        assertTrue(service.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)));
        // Runs the work posted to the main looper, so jobFinished is called before the shadow is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    /**
     * Returns the first column of the first row, for single-value queries such as count(*). The
     * query must yield at least one row.
     */
    private static long count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void componentsAndFlutterFireReplies() throws Exception {
        // The container resolves only Context, mapped to the application context.
        ComponentContainer container = new ComponentContainer(Collections.singletonMap(Context.class, context));
        // Declares the watch feature, so the kind-5 helper has a form factor to report.
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        // Expected versions by kind: kind 3 reports the target SDK as text, kind 5 reports
        // "watch", and kind 6 reports an empty version.
        String[] versions = {String.valueOf(context.getApplicationInfo().targetSdkVersion), "watch", ""};
        int[] kinds = {3, 5, 6};
        for (int i = 0; i < 3; i++) {
            VersionEntry entry = (VersionEntry) new MultiCallback(17, "lib", new SharedHelper(kinds[i])).getInfo(container);
            assertEquals("lib " + versions[i], entry.name + " " + entry.version);
        }
        // The kind-0 callback returns whatever its ComponentSpec factory builds from the
        // container, which here is the Context itself.
        assertSame(context, new MultiCallback(0, "fire-core", new ComponentSpec(c -> c.get(Context.class))).getInfo(container));

        // Plugin reset: teardown, cache cleared, task done.
        PluginState.cache.put("app", "state");
        TaskCompletionSource<Void> reset = new TaskCompletionSource<>();
        new DispatchTask(4, new PluginState(), reset).run();
        assertTrue(reset.getTask().isSuccessful());
        assertTrue(PluginState.cache.isEmpty());

        // Deleting an app removes it; deleting a missing app still succeeds.
        AppInstance.initializeApp(new AppOptions("1:1:android:a", "p"), "doomed");
        // The first pass deletes the app named doomed. The second pass finds nothing and must
        // still complete its source successfully.
        for (int i = 0; i < 2; i++) {
            TaskCompletionSource<Void> deleted = new TaskCompletionSource<>();
            new DispatchTask(5, "doomed", deleted).run();
            assertTrue(deleted.getTask().isSuccessful());
        }

        // Sign-in result reply: the outcome on success, the mapped Flutter error on failure.
        List<Object> replies = new ArrayList<>();
        // Collects success values and errors in one list, so their order can be asserted.
        PendingResult result = new PendingResult() {
            public void success(Object value) {
                replies.add(value);
            }

            public void error(Throwable error) {
                replies.add(error);
            }
        };
        MultiCallback signIn = new MultiCallback(5, result, new user.AuthOutcome("u1", "a@b.c", "password", true));
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        ok.setResult(null);
        // A successful task makes kind 5 reply with a map whose user entry carries the outcome's
        // uid.
        signIn.onComplete(ok.getTask());
        // A failure becomes a FlutterError with code UNKNOWN and the exception's message.
        signIn.onComplete(Tasks.forException(new IllegalStateException("offline")));
        assertEquals("u1", ((Map) ((Map) replies.get(0)).get("user")).get("uid"));
        FlutterError error = (FlutterError) replies.get(1);
        assertEquals("UNKNOWN offline", error.code + " " + error.getMessage());
    }

    @Test
    public void credentialFailuresAreMappedAndRepliedTo() {
        List<Object> errors = new ArrayList<>();
        List<CredentialResponse> responses = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onResult(CredentialResponse response) {
                responses.add(response);
            }

            public void onError(Object error) {
                errors.add(error);
            }
        };
        // Kind 9 with a null cancellation signal, so its failures are reported; the direct
        // executor delivers them synchronously.
        MultiCallback beginSignIn = new MultiCallback(9, new BeginSignInHandler(Runnable::run, callback), null);
        // ApiException status 7 maps to InterruptedCredentialError with a message prefixed by its
        // context. Status 16 on the next line maps to NoCredentialError.
        beginSignIn.onFailure(new ApiException(7, "network"));
        beginSignIn.onFailure(new ApiException(16, "denied"));
        CancellationSignal cancelled = new CancellationSignal();
        cancelled.cancel();
        // With the signal already cancelled this failure is dropped, which is why four failures
        // give only three errors.
        new MultiCallback(9, new BeginSignInHandler(Runnable::run, callback), cancelled).onFailure(new RuntimeException("late"));
        // The sign-in-intent handler maps any other exception to NoCredentialError with its own
        // context prefix.
        new MultiCallback(0, new SignInIntentHandler(Runnable::run, callback), null).onFailure(new IllegalStateException("gone"));
        assertEquals(3, errors.size());
        assertTrue(errors.get(0) instanceof InterruptedCredentialError);
        assertEquals("During begin sign in, failure response from one tap: 7: network", ((Exception) errors.get(0)).getMessage());
        assertTrue(errors.get(1) instanceof NoCredentialError);
        assertTrue(errors.get(2) instanceof NoCredentialError);
        assertEquals("During get sign-in intent, failure response from one tap: gone", ((Exception) errors.get(2)).getMessage());

        // The controllers pass responses and errors on to the callback they hold when the task runs.
        errors.clear();
        GetCredentialController controller = new GetCredentialController(callback);
        CredentialResponse response = new CredentialResponse("passkey");
        // Kind 19 passes the response object itself to onResult, and kind 21 passes the error
        // object itself to onError.
        new DispatchTask(19, controller, response).run();
        UnknownCredentialError unknown = new UnknownCredentialError("failed");
        new DispatchTask(21, controller, unknown).run();
        // Kind 9 given the callback directly wraps the exception in an UnknownCredentialError that
        // carries the same message.
        new DispatchTask(9, callback, new IllegalStateException("clear failed")).run();
        assertSame(response, responses.get(0));
        assertSame(unknown, errors.get(0));
        assertEquals("clear failed", ((UnknownCredentialError) errors.get(1)).getMessage());
    }

    @Test
    public void backDispatcherObserverTakesThePlatformDispatcherOnCreate() {
        HostFragmentActivity activity = Robolectric.buildActivity(HostFragmentActivity.class).create().get();
        BackDispatcher dispatcher = new BackDispatcher();
        // Kind 3 only registers the observer; the dispatcher stays unset, as the next assertion
        // checks.
        new DispatchTask(3, activity, dispatcher).run();
        assertNull(dispatcher.invokedDispatcher);
        // Dispatching ON_CREATE through the activity's own registry triggers the observer, which
        // stores the activity's platform back dispatcher.
        activity.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertSame(activity.getOnBackInvokedDispatcher(), dispatcher.invokedDispatcher);
    }

    @Test
    public void workerStagesSchedulerAndPool() {
        Worker worker = new Worker();
        List<String> steps = new ArrayList<>();
        workers.Task task = new workers.Task(() -> steps.add("changed"));
        Stage stage = new Stage("download", () -> steps.add("entered"), worker);
        // Kind 13 moves the task into the stage. The stage's entry action runs first, then the
        // task's change listener.
        new DispatchTask(13, task, stage).run();
        assertSame(stage, task.currentStage);
        assertEquals("[entered, changed]", steps.toString());

        // Activation moves the task from waiting to active and indexes it by its stage; an inactive worker drops it.
        Scheduler scheduler = new Scheduler();
        scheduler.waiting.add(task);
        new DispatchTask(14, scheduler, task).run();
        assertTrue(scheduler.active.contains(task) && scheduler.waiting.isEmpty());
        assertSame(task, scheduler.tasksByKey.get("download"));
        // With its worker inactive, running the activation again removes the task from the index.
        worker.active = false;
        new DispatchTask(14, scheduler, task).run();
        assertTrue(scheduler.tasksByKey.isEmpty());

        // A pooled job gives its worker back and lowers the running count, even when it throws.
        WorkerPool.runningCount = 1;
        // Kind 15 runs the job and lets its exception escape. The cleanup still ran, as the next
        // assertions check.
        assertThrows(IllegalStateException.class, () -> new DispatchTask(15, (Runnable) () -> {
            throw new IllegalStateException("job failed");
        }, worker).run());
        assertEquals(0, WorkerPool.runningCount);
        assertTrue(WorkerPool.idle.contains(worker));
    }
}
