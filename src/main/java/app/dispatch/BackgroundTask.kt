/*
 * Runs one of many small background jobs on a single `payload`, picked by `kind`, with each branch
 * casting the payload to the type it expects. The constructor taking a PlayerInternal always
 * selects kind 15, the message-delivery branch. Several branches change counters in place:
 * reference counts, pending counts under a lock, and an atomic running flag that lets a serial
 * queue drain one task per run and post itself again while work remains. Others forward to
 * platform APIs, Dart channels, credential callbacks or preferences storage.
 */
package app.dispatch

import activity.DeferredRunner
import activity.DrawTracker

import analytics.AnalyticsCollector
import analytics.Reporting
import analytics.SimpleEvent

import android.app.NotificationManager
import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

import app.bridge.codec.RemoveReferenceFunction

import audio.AudioOutput
import audio.AudioRenderer

import com.google.firebase.messaging.FirebaseMessaging
import com.ryanheise.audioservice.AudioService

import common.ResultSink

import concurrency.SerialExecutor

import credentialcreate.CreateCredentialController
import credentialerrors.UnknownCredentialError
import credentialget.GetCredentialController

import engine.EngineLoader

import failures.Failures

import fcm.AutoInitHandler
import fcm.IntentTimeout
import fcm.TopicSubscriber
import fcm.TopicSync

import geocoding.InstanceManager
import geocoding.InstanceManagerApi
import geocoding.InstanceReference

import io.flutter.plugin.common.BasicMessageChannel

import java.util.ArrayDeque

import messages.MessageTask

import messaging.PreferencesQueue

import player.PlaybackError
import player.PlayerInternal
import player.PlayerMessage

import plugins.ReplyTask

import queue.PendingAction

import renderer.SharedResource

import serial.SerialQueue

import sync.CountedTask

import tasks.ActionTask

import util.Checks

import views.ViewHost

import workers.Worker

class BackgroundTask : Runnable {
    val kind: Int
    val payload: Any?

    constructor(seek: PlayerInternal, payload: PlayerMessage) {
        this.kind = 15
        this.payload = payload
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
    }

    override fun run() {
        when (kind) {
            0 -> {
                val sync = payload as TopicSync
                (sync.executor as SerialExecutor).submit(ActionTask(sync, 2))
            }
            1 -> {
                val owner = payload as ProcessLifecycleOwner
                val registry: LifecycleRegistry = owner.registry
                // When `resumedCounter` is zero, `pauseSent` is set and ON_PAUSE is dispatched; a
                // zero `startedCounter` with `pauseSent` set then dispatches ON_STOP and sets
                // `stopSent`, so both zero produce pause then stop in a single run.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            2 -> (payload as MessageTask).execute()
            3 -> {
                val runner = payload as DeferredRunner
                val pending = runner.pending
                if (pending != null) {
                    // `pending` is cleared only after it runs, so if it throws it stays set and
                    // would run again next time.
                    pending.run()
                    runner.pending = null
                }
            }
            4 -> DrawTracker.check(payload as DrawTracker)
            5 -> {
                val resource = payload as SharedResource
                // For example, a count of 1 becomes 0 and releases the resource, while 0 becomes
                // -1, which is reported as "-1" and releases nothing.
                val count = resource.refCount - 1
                resource.refCount = count
                if (count <= 0) {
                    if (count >= 0) {
                        resource.releaser.release()
                    } else {
                        Reporting.report(count.toString())
                    }
                }
            }
            6 -> {
                val service = payload as AudioService
                // The notification with id 1124 is built by `service.buildNotification()` and posted
                // only while `notificationCreated` is set.
                if (service.notificationCreated) {
                    (service.getSystemService("notification") as NotificationManager).notify(1124, service.buildNotification())
                }
            }
            7 -> {
                val manager = payload as InstanceManager
                // Once `stopped` is set, neither the drain nor the reschedule happens, which ends
                // the periodic loop.
                if (!manager.stopped) {
                    while (true) {
                        val reference = manager.referenceQueue.poll() as InstanceReference? ?: break
                        val identifiers = manager.identifiers
                        // References with no known identifier are skipped; a known one is removed
                        // from the weak and strong maps before Dart is told to drop its strong
                        // reference.
                        val identifier = (identifiers as MutableMap<Any?, Any?>).remove(reference) as Long?
                        if (identifier != null) {
                            manager.weakInstances.remove(identifier)
                            manager.strongInstances.remove(identifier)
                            val holder = manager.finalizationListener
                            val longValue: Long = identifier
                            val api = holder.value as InstanceManagerApi
                            val callback = RemoveReferenceFunction(2, longValue)
                            BasicMessageChannel(
                                api.messenger,
                                "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference",
                                InstanceManagerApi.codec.get(),
                                null,
                            ).send(listOf(identifier), ReplyTask(callback, 8))
                        }
                    }
                    // `releaseTask` is posted again after `clearInterval`, so the reference queue
                    // keeps being polled on that interval.
                    manager.handler.postDelayed(manager.releaseTask, manager.clearInterval)
                }
            }
            8 -> {
                val view = (payload as ViewHost).view
                if (view.isReady()) {
                    view.refresh()
                }
            }
            9 -> {
                val worker = payload as Worker
                val actions = worker.pendingActions
                // Actions run in order, each removed only after it runs, and draining stops as
                // soon as `blocker` becomes non-null, which an action may cause itself, leaving
                // the rest queued.
                while (!actions.isEmpty() && worker.blocker == null) {
                    (actions[0] as PendingAction).runnable.run()
                    actions.removeAt(0)
                }
            }
            10 -> (payload as io.flutter.plugin.platform.k_2).e(false)
            11 -> (payload as GetCredentialController).callback()
                .onError(UnknownCredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            12 -> (payload as CreateCredentialController).callback()
                .onError(UnknownCredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            13 -> {
                val dataStore = payload as PreferencesQueue
                // The queue's lock is held while it is serialized, so other code synchronizing on
                // the same queue cannot change it mid-write.
                synchronized(dataStore.queue as ArrayDeque<*>) {
                    val editor = (dataStore.preferences as SharedPreferences).edit()
                    val key = dataStore.queueName as String
                    val builder = StringBuilder()
                    // Every entry is followed by the separator, e.g. entries a and b with a comma
                    // give "a,b,".
                    for (entry in dataStore.queue as ArrayDeque<String>) {
                        builder.append(entry)
                        builder.append(dataStore.separator as String)
                    }
                    // apply() on SharedPreferences commits in memory at once and writes to disk
                    // asynchronously.
                    editor.putString(key, builder.toString()).apply()
                }
            }
            14 -> {
                val timeout = payload as IntentTimeout
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + timeout.intent.action + " finishing.",
                )
                // trySetResult does not throw if the task has already completed, so a late timeout
                // is harmless.
                timeout.taskSource.trySetResult(null)
            }
            15 -> {
                val message = payload as PlayerMessage
                try {
                    // A message cancelled before this task runs is not delivered; cancel() has
                    // already marked it processed.
                    if (synchronized(message) { message.canceled }) return
                    try {
                        message.target.handleMessage(message.type, message.content)
                    } finally {
                        // The message is marked processed even when the handler throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackError) {
                    // A PlaybackError is logged, then passed to Failures.rethrow.
                    Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    Failures.rethrow(e)
                }
            }
            16 -> {
                val collector = payload as AnalyticsCollector
                // Event 1028 is sent before the listeners are released, so they still receive it.
                collector.sendEvent(collector.generateCurrentEventTime(), 1028, SimpleEvent(21))
                collector.listeners.release()
            }
            17 -> {
                val serialQueue = payload as SerialQueue
                val executor = serialQueue.executor
                val tasks = serialQueue.tasks
                val running = serialQueue.running
                // Only a run that wins the flag executes a task; a losing run does nothing, and
                // the winner's finally block reschedules any remaining work.
                if (running.compareAndSet(false, true)) {
                    try {
                        // Each run executes at most one task, so other work on the executor can
                        // interleave between queued tasks.
                        val runnable = tasks.poll() as Runnable?
                        runnable?.run()
                    } finally {
                        running.set(false)
                        // Reschedule while work remains queued.
                        if (!tasks.isEmpty()) {
                            executor.execute(BackgroundTask(serialQueue, 17))
                        }
                    }
                }
            }
            18 -> {
                val output = payload as AudioOutput
                // Once at least 300000 ms has accumulated, the renderer is flagged for reset and
                // the counter restarts from 0.
                if (output.pendingDurationMs >= 300000L) {
                    (output.callback.owner as AudioRenderer).needsReset = true
                    output.pendingDurationMs = 0L
                }
            }
            19 -> (payload as EngineLoader).host.jni.prefetchDefaultFontManager()
            20 -> (payload as TopicSubscriber).sync()
            21 -> {
                // The payload is a map entry whose key holds the handler, and the owner's `l()` is
                // called only while auto-init is enabled.
                val autoInit = ((payload as Map.Entry<*, *>).key as AutoInitHandler).autoInit
                if (autoInit.isEnabled()) {
                    (autoInit.owner as FirebaseMessaging).startSyncIfNecessary()
                }
            }
            22 -> {
                val task = payload as CountedTask
                val lock = task.lock
                synchronized(lock) {
                    // A released task ignores further decrements.
                    if (!task.released) {
                        task.pendingCount -= 1L
                        val count = task.pendingCount
                        // For example, a pending count of 1 drops to 0 and completes the task; one
                        // more run drops it to -1 and stores an IllegalStateException as its error
                        // instead.
                        if (count <= 0L) {
                            if (count < 0L) {
                                val error = IllegalStateException()
                                synchronized(task.lock) {
                                    task.error = error
                                }
                            } else {
                                task.complete()
                            }
                        }
                    }
                }
            }
            else -> (payload as ResultSink).deliver(null)
        }
    }
}
