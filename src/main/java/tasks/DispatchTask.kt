/*
 * Runs one of many small callbacks, picked by `kind` and applied to `target` and `argument`, which
 * each branch casts to the types it expects; a wrong pairing fails with a ClassCastException when
 * the task runs, not when it is built. Most branches forward a result, error or event to a
 * listener, completion source or Dart channel. Some mutate shared state in a fixed order:
 * media-period preparation, scheduler queues under the scheduler's lock, worker-pool counts under
 * `WorkerPool.lock`, and the player's pending playback-info acknowledgements. The last branch
 * applies a player update only after every operation it acknowledges has arrived.
 */
package tasks

import activity.BackDispatcher
import activity.HostActivity

import android.app.job.JobParameters
import android.content.Intent

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.LifecycleEventObserver

import app.widget.FieldAccessor

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource

import common.HostFragmentActivity

import coroutines.PendingContinuation

import credentialcreate.CreateCredentialController
import credentialerrors.CredentialError
import credentialerrors.UnknownCredentialError
import credentialget.GetCredentialController

import events.EventCallback

import extractor.SeekMap
import extractor.UnseekableSeekMap

import fcm.IntentHandler
import fcm.TokenSource

import firebase.AppInstance

import geocoder.GeocodeListener
import geocoding.GeocodingError

import handlers.CredentialResponse
import handlers.ResultCallback

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService

import java.util.Arrays
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.android.HandlerDispatcher

import listeners.StateListener

import media.Timeline
import media.VideoSize

import messaging.Forwarder

import player.DecoderStats
import player.MediaSourceHolderSnapshot
import player.PlaybackInfo
import player.PlaybackInfoUpdate
import player.PlayerImpl
import player.PlaylistTimeline
import player.VideoSizeEvent

import plugins.PluginState
import plugins.ReplyTask

import renderer.EventRelay

import util.Checks
import util.StateProvider

import workers.Scheduler
import workers.Stage
import workers.Task
import workers.Worker
import workers.WorkerPool

/**
 * Holds a selector and two untyped operands; the meaning of `target` and `argument` depends
 * entirely on `kind`.
 */
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // A SeekMap from headers is wrapped as unseekable, yet its duration is still used.
                val component = target as MediaPeriod
                val timing = argument as SeekMap
                // The given seek map is used only while `headers` is null; otherwise an
                // UnseekableSeekMap built with the same constant compared against below replaces
                // it.
                component.seekMap = if (component.headers == null) timing else UnseekableSeekMap(-9223372036854775807L)
                component.durationUs = timing.durationUs()
                // `live` holds only when the length is unknown and the duration equals that same
                // constant, and it then selects data type 7 instead of 1.
                component.live = !component.lengthKnown && timing.durationUs() == -9223372036854775807L
                component.dataType = if (component.live) 7 else 1
                // A prepared period reports the refreshed duration, seekability and liveness to
                // its listener; an unprepared one instead tries to finish preparing, so the fields
                // above must be set first.
                if (component.prepared) {
                    component.listener.onSourceInfoRefreshed(component.durationUs, timing.isSeekable(), component.live)
                } else {
                    component.maybeFinishPrepare()
                }
            }
            1 -> {
                val service = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false to the standard JobService API tells the system the job is done
                // and should not be rescheduled.
                service.jobFinished(jobParameters, false)
            }
            2 -> {
                val receiver = target as Forwarder
                val result = argument
                (receiver.next as Forwarder).accept(result)
            }
            3 -> {
                val observer: HostActivity = target as HostFragmentActivity
                val owner = argument as BackDispatcher
                // Each lifecycle event from the host's registry goes to
                // HostActivity.onLifecycleEvent together with the back dispatcher and the host
                // itself.
                observer.lifecycleRegistry.addObserver(
                    LifecycleEventObserver { source, event ->
                        HostActivity
                            .onLifecycleEvent(owner, observer, source, event)
                    },
                )
            }
            4 -> {
                val plugin = target as PluginState
                val resultGetter = argument as TaskCompletionSource<Void?>
                // Teardown runs before the shared cache is cleared; if teardown throws, the cache
                // is left intact and the task fails with that exception.
                try {
                    plugin.teardown()
                    PluginState.cache.clear()
                    resultGetter.setResult(null)
                } catch (e: Exception) {
                    resultGetter.setException(e)
                }
            }
            5 -> {
                val appName = target as String
                val resultGetter = argument as TaskCompletionSource<Void?>
                try {
                    AppInstance.getInstance(appName).delete()
                    resultGetter.setResult(null)
                } catch (e: IllegalStateException) {
                    resultGetter.setResult(null)
                } catch (e: Exception) {
                    resultGetter.setException(e)
                }
            }
            6 -> {
                val intent = target as Intent
                val latch = argument as CountDownLatch
                // Intent and latch are passed on together; this branch never counts the latch down
                // itself.
                FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate(intent, latch)
            }
            7 -> {
                val listener = target as EventRelay
                val capabilities = argument as VideoSize
                // The video size is wrapped in a VideoSizeEvent and sent to the player's listeners
                // under event id 25.
                listener.componentListener.player.listeners.sendEvent(25, VideoSizeEvent(capabilities))
            }
            8 -> {
                val listener = target as EventRelay
                val delegate = argument as DecoderStats
                // Takes the counters' lock before they are reported.
                synchronized(delegate) {}
                // The event time is built for the period the queue tracker reports as playing, and
                // the stats object travels inside the EventCallback sent as event 1020.
                val collector = listener.componentListener.player.analyticsCollector
                val eventTime = collector.generateEventTime(collector.queueTracker.playingPeriodId as MediaPeriodId)
                collector.sendEvent(eventTime, 1020, EventCallback(eventTime, delegate, 15))
            }
            9 -> {
                val completer = target as ResultCallback
                val error = argument as Exception
                // The callback and the error are handed to a static helper of
                // CredentialProviderPlayServicesImpl.
                CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(completer, error)
            }
            10 -> {
                val holder = target as ResultCallback
                val event = argument as Ref.ObjectRef<*>
                CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(holder, event)
            }
            11 -> {
                val listener = target as GeocodeListener
                val geocodedAddress = argument as String
                val api = listener.api
                val callback = FieldAccessor(12)
                val registrar = api.registrar
                // When calls to Dart are ignored, nothing is sent and `callback` is never invoked.
                if (registrar.ignoreCallsToDart) {
                    // Calls to Dart are disabled; the failure result is discarded.
                    Result.failure<Unit>(GeocodingError("ignore-calls-error", "Calls to Dart are being ignored.", ""))
                } else {
                    // A new channel is built on every call from the registrar's messenger and
                    // codec; the message is the two-element list of listener and address, and the
                    // reply goes to a ReplyTask wrapping `callback`.
                    val messenger = registrar.messenger
                    val codec = registrar.codec()
                    BasicMessageChannel(messenger, "dev.flutter.pigeon.geocoding_android.GeocodeListener.onError", codec, null)
                        .send(listOf(listener, geocodedAddress), ReplyTask(callback, 19))
                }
            }
            12 -> {
                val listener = target as GeocodeListener
                val args = argument as List<*>
                val api = listener.api
                val callback = FieldAccessor(13)
                val registrar = api.registrar
                // Same guard as the onError branch: with calls ignored, no message is sent and no
                // reply ever arrives.
                if (registrar.ignoreCallsToDart) {
                    // Calls to Dart are disabled; the failure result is discarded.
                    Result.failure<Unit>(GeocodingError("ignore-calls-error", "Calls to Dart are being ignored.", ""))
                } else {
                    val messenger = registrar.messenger
                    val codec = registrar.codec()
                    // The geocode results are sent as one list argument beside the listener, not
                    // spread into the message.
                    BasicMessageChannel(messenger, "dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode", codec, null)
                        .send(listOf(listener, args), ReplyTask(callback, 20))
                }
            }
            13 -> {
                val file = target as Task
                val runnable = argument as Stage
                // The stage's action runs before it becomes current; if the action throws,
                // `currentStage` keeps its old value and `onStageChanged` is not called.
                runnable.action.run()
                file.currentStage = runnable
                file.onStageChanged.run()
            }
            14 -> {
                val file = target as Scheduler
                val key = argument as Task
                // Everything runs under the scheduler's lock, and a closed scheduler turns the
                // branch into a no-op.
                synchronized(file) {
                    if (!file.closed) {
                        // The copy is taken before `key` is added to `active`, so the loop below
                        // refreshes only tasks that were already active, after `key` itself.
                        val tempDirFilesSnapshot: Set<Task> =
                            java
                                .util
                                .HashSet(file.active)
                        // Removing from `waiting` and adding to `active` moves the task between
                        // the two sets.
                        file.waiting.remove(key)
                        file.active.add(key)
                        val stage = key.currentStage
                        val oldCacheItem = stage?.owner
                        // A missing stage, a stage without an owner, or an owner whose Worker is
                        // inactive drops the stage's key from `tasksByKey`; with no stage there is
                        // nothing to remove.
                        if (stage == null || oldCacheItem == null || !(oldCacheItem.value as Worker).isActive()) {
                            if (key.currentStage?.key() != null) {
                                file.tasksByKey.remove(key.currentStage?.key())
                            }
                        }
                        file.refresh(key)
                        for (oldFile in tempDirFilesSnapshot) {
                            file.refresh(oldFile)
                        }
                    }
                }
            }
            15 -> {
                val runnable = target as Runnable
                val itemTimeoutTask = argument as Worker
                try {
                    runnable.run()
                } finally {
                    synchronized(WorkerPool.lock) {
                        WorkerPool.runningCount--
                        WorkerPool.release(itemTimeoutTask)
                    }
                }
            }
            16 -> {
                val holder = target as ResultCallback
                val result = argument
                holder.onError(result)
            }
            17 -> {
                val listener = target as ResultCallback
                val task = argument as CredentialResponse
                listener.onResult(task)
            }
            18 -> {
                val holder = target as PendingContinuation
                val `object` = argument as HandlerDispatcher
                // The continuation resumes with Unit on the given dispatcher.
                holder.resumeOn(`object`, Unit)
            }
            19 -> {
                val holder = target as GetCredentialController
                val task = argument as CredentialResponse
                // The response goes to the callback returned by the controller at the moment the
                // task runs.
                holder.callback().onResult(task)
            }
            20 -> {
                val holder = target as GetCredentialController
                val event = argument as Ref.ObjectRef<*>
                holder.callback().onError(event.element)
            }
            21 -> {
                val holder = target as GetCredentialController
                val error = argument as UnknownCredentialError
                holder.callback().onError(error)
            }
            22 -> {
                val connectionState = target as StateProvider
                val listener = argument as StateListener
                // The state is read when the task runs, not when it was posted, so the listener
                // gets the latest value.
                listener.onStateChanged(connectionState.getState())
            }
            23 -> {
                val holder = target as CreateCredentialController
                val event = argument as Ref.ObjectRef<*>
                // Only the `element` field of the event is passed as the error.
                holder.callback().onError(event.element)
            }
            24 -> {
                val holder = target as CreateCredentialController
                val task = argument as CredentialResponse
                holder.callback().onResult(task)
            }
            25 -> {
                val holder = target as CreateCredentialController
                val error = argument as CredentialError
                holder.callback().onError(error)
            }
            26 -> {
                val holder = target as CreateCredentialController
                val error = argument as UnknownCredentialError
                holder.callback().onError(error)
            }
            27 -> {
                val receiver = target as IntentHandler
                val intent = argument as Intent
                receiver.handle(intent)
            }
            28 -> {
                val provider = target as TokenSource
                val resultGetter = argument as TaskCompletionSource<Any?>
                try {
                    // A fetch that throws fails the completion source instead of propagating; a
                    // successful fetch, even a null one, completes it.
                    resultGetter.setResult(provider.fetch())
                } catch (e: Exception) {
                    resultGetter.setException(e)
                }
            }
            else -> {
                val player = target as PlayerImpl
                val pendingModifyMediaItemOperation = argument as PlaybackInfoUpdate
                // Each update retires its own acknowledgements; e.g. 2 pending and an update
                // carrying 1 leaves 1, so nothing is applied until a later update brings the count
                // to 0.
                player.pendingOperationAcks -= pendingModifyMediaItemOperation.operationAcks
                if (pendingModifyMediaItemOperation.positionDiscontinuity) {
                    // The discontinuity reason is kept across updates, so it is still available
                    // when the final acknowledgement arrives.
                    player.pendingDiscontinuityReason = pendingModifyMediaItemOperation.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (player.pendingOperationAcks == 0) {
                    val newTimeline = (pendingModifyMediaItemOperation.playbackInfo as PlaybackInfo).timeline
                    if (!player.playbackInfo.timeline.isEmpty() &&
                        newTimeline.isEmpty()
                    ) {
                        // Going from a non-empty to an empty timeline resets the masking window
                        // index to -1 and the masking position to 0.
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new playlist timeline must hold exactly one child per media source
                        // holder, as checked below, and children are then assigned to holders by
                        // index.
                        val placeholderTimeline = newTimeline as PlaylistTimeline
                        val children = Arrays.asList(*placeholderTimeline.timelines)
                        Checks.checkState(children.size == player.mediaSourceHolders.size)
                        for (i in children.indices) {
                            (player.mediaSourceHolders[i] as MediaSourceHolderSnapshot).timeline = children[i] as Timeline
                        }
                    }
                    var positionDiscontinuity = false
                    var newDiscontinuityPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        val timeline = pendingModifyMediaItemOperation.playbackInfo as PlaybackInfo
                        // A discontinuity is reported only if the period changed or the
                        // discontinuity start differs from the current position.
                        positionDiscontinuity = if (timeline.periodId != player.playbackInfo.periodId ||
                            timeline.discontinuityStartPositionUs != player.playbackInfo.positionUs
                        ) {
                            true
                        } else {
                            false
                        }
                        if (positionDiscontinuity) {
                            newDiscontinuityPositionUs =
                                if (newTimeline.isEmpty() ||
                                    timeline.periodId.isAd()
                                ) {
                                    // For an empty timeline or an ad period, the discontinuity
                                    // start is used as it is.
                                    timeline.discontinuityStartPositionUs
                                } else {
                                    val mediaPeriodId = timeline.periodId
                                    val newWindowPositionUs = timeline.discontinuityStartPositionUs
                                    val period = player.period
                                    // Otherwise the period is looked up in the new timeline to
                                    // convert to a window position, e.g. start 5,000,000 µs plus a
                                    // period offset of 1,000,000 µs gives 6,000,000 µs.
                                    newTimeline.getPeriodByUid(mediaPeriodId.periodUid, period)
                                    newWindowPositionUs + period.positionInWindowUs
                                }
                        }
                    }
                    // The pending flag is cleared before the update is applied, so a later update
                    // starts without a stale discontinuity.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(pendingModifyMediaItemOperation.playbackInfo as PlaybackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, newDiscontinuityPositionUs, -1, false)
                }
            }
        }
    }
}
