/*
 * Packs many small callbacks into one class that implements a dozen callback interfaces, with the
 * int kind choosing the behaviour inside methods that serve more than one. Each instance carries
 * two operands, target and value, whose types depend on the method or kind. Playback analytics,
 * event-store loading and deletion, track selection, component registration, sign-in failures, a
 * preferences method channel and the messaging token chain all route through it. Some kinds chain
 * into each other: kind 12 builds a kind 13 instance to run the next step of the same task chain.
 * Because target and value are plain Objects cast on use, a wrong kind or operand pairing fails
 * only at runtime with a ClassCastException.
 */
package app.dispatch;

import analytics.AnalyticsDispatcher;
import analytics.AnalyticsSink;
import analytics.MetricsListener;
import analytics.PlaybackEventTime;
import analytics.SharedHelper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Trace;

import app.firebase.auth.KeyConverter;
import app.firebase.auth.KeySettings;
import app.widget.LauncherIconManager;
import app.widget.PrayerWidgets;
import app.widget.QuranWidgets;

import auth.PendingResult;

import builders.TransportContextBuilder;

import calls.RemoteCall;

import cancel.CancellationChecks;

import collect.ArrayFixedList;
import collect.FixedList;
import collect.FixedListBuilder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.cydetec.app.MainActivity;
import com.cydetec.app.PrayerWidgetProvider;
import com.cydetec.app.RamadanWidgetProvider;

import components.ComponentCreator;
import components.ComponentSpec;

import credentialerrors.CanceledCredentialError;
import credentialerrors.CredentialError;
import credentialerrors.InterruptedCredentialError;
import credentialerrors.NoCredentialError;
import credentialerrors.UnknownCredentialError;

import detect.ThemeDetector;

import errors.ErrorMapper;

import firebase.AppInstance;
import firebase.AppOptions;

import installations.InstallationsApi;
import installations.InstallationsClient;
import installations.TokenResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import keys.KeyHolder;

import media.EventFlags;
import media.FormatGroup;
import media.TrackFormat;

import messaging.MetadataHelper;
import messaging.RequestDeduplicator;
import messaging.TokenContinuation;

import player.AnalyticsEvents;
import player.PlayerInstance;

import plugins.MessagingRpc;

import report.DropReason;

import retry.RetryCodes;

import rpc.ProxyRequest;
import rpc.RpcFeatures;

import rpcclient.ProxyClient;

import selection.SelectorParameters;
import selection.TextTrack;
import selection.TrackInfoFactory;
import selection.VideoTrack;

import signin.BeginSignInHandler;
import signin.FailureDelivery;

import signinintent.IntentFailureDelivery;
import signinintent.SignInIntentHandler;

import source.FormatUpdate;
import source.LoadData;
import source.PeriodId;

import store.DatabaseFunction;
import store.EventStore;
import store.Metadata;
import store.StoreConfig;
import store.StoredEvent;

import support.WidgetUpdates;

import threads.LabeledThreadFactory;

import transport.EventPriority;
import transport.TransportContext;

import user.AuthOutcome;

import useragent.VersionEntry;

import util.AndroidVersion;
import util.ListenerAction;
import util.ListenerFlushAction;

import guard.GuardedAction;

/**
 * Each interface method reads target and value under its own cast, so one instance is only valid
 * for the interface and kind it was built for. Methods whose interface has one use (dispatch,
 * apply, verify, invoke, onMethodCall) ignore kind entirely.
 */
public final class MultiCallback implements GuardedAction, DatabaseFunction, TrackInfoFactory, OnCompleteListener, MethodChannel.MethodCallHandler, OnFailureListener, Continuation, ListenerAction, ListenerFlushAction, ComponentCreator {
    /**
     * Selects the branch in call, buildItems, getInfo, onComplete, onFailure and then; any value
     * not matched by an explicit case falls through to that method's default branch.
     */
    public final int kind;
    /**
     * First operand, for example the EventStore in apply, the SelectorParameters in buildItems, or
     * the SharedPreferences in onMethodCall.
     */
    public final Object target;
    /**
     * Second operand, for example the TransportContext in apply, the per-renderer support array or
     * language in buildItems, or the activity in onMethodCall.
     */
    public final Object value;

    public MultiCallback(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Combines the raw event flags with the dispatcher's shared event-time table so the listener
     * receives one AnalyticsEvents for the whole batch, together with the player that produced it.
     */
    @Override
    public void dispatch(Object listener, EventFlags flags) {
        AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) this.target;
        PlayerInstance playerInstance = (PlayerInstance) this.value;
        AnalyticsSink sink = (AnalyticsSink) listener;
        AnalyticsEvents events = new AnalyticsEvents(flags, dispatcher.eventTimes);
        ((MetricsListener) sink).onEvents(playerInstance, events);
    }

    /**
     * Loads one upload batch inside the given database: events for the requested priority first,
     * then other priorities until config.loadBatchSize is reached, then attaches each event's
     * metadata rows. Example: with a batch size of 200 and 150 events at the requested priority,
     * the next priority may add at most 50.
     */
    @Override
    public Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.target;
        TransportContext transportContext = (TransportContext) this.value;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = eventStore.config;
        // The requested priority gets the whole batch budget, so lower-ranked priorities only ever
        // fill what is left over.
        ArrayList events = eventStore.loadEvents(database, transportContext, config.loadBatchSize);
        // Fill the remaining batch with events of the other priorities.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != transportContext.priority) {
                int remaining = config.loadBatchSize - events.size();
                // Stops once the batch is full, so later priorities are not queried at all.
                if (remaining <= 0) {
                    break;
                }
                // The context for each other priority copies the backend name and extras and
                // changes only the priority, so events from other backends are never mixed in.
                TransportContextBuilder contextBuilder = TransportContext.builder();
                contextBuilder.setBackendName(transportContext.backendName);
                if (priority == null) {
                    SharedHelper.reportNull("Null priority");
                    return null;
                }
                contextBuilder.priority = priority;
                contextBuilder.extras = transportContext.extras;
                events.addAll(eventStore.loadEvents(database, contextBuilder.build(), remaining));
            }
        }
        HashMap metadataById = new HashMap();
        // Builds a comma-separated id list, for example ids 4, 7 and 9 give "event_id IN (4,7,9)",
        // so all metadata for the batch comes back in one query.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            selection.append(((StoredEvent) events.get(index)).id);
            if (index < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Groups metadata rows per event id; the first row for an id creates its set.
                Set set = (Set) metadataById.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    metadataById.put(Long.valueOf(eventId), set);
                }
                set.add(new Metadata(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }
        // Replaces in place through the list iterator, which keeps the batch order and leaves
        // events without metadata untouched.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            long eventId = storedEvent.id;
            if (metadataById.containsKey(Long.valueOf(eventId))) {
                store.EventInternal.Builder eventBuilder = storedEvent.event.toBuilder();
                for (Metadata metadata : (Set<Metadata>) metadataById.get(Long.valueOf(eventId))) {
                    eventBuilder.addMetadata(metadata.name, metadata.value);
                }
                // The rebuilt event keeps the original id and context; only the event payload
                // gains the metadata entries.
                listIterator.set(new StoredEvent(eventId, storedEvent.context, eventBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                UploadWorker worker = (UploadWorker) this.target;
                Iterable iterable = (Iterable) this.value;
                EventStore eventStore = worker.eventStore;
                // An empty id collection skips the statement, so no DELETE is built with an empty
                // id list.
                if (iterable.iterator().hasNext()) {
                    eventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
                    return null;
                }
                return null;
            default:
                UploadWorker worker2 = (UploadWorker) this.target;
                // Each map entry pairs a key with a count, and each count is recorded as dropped
                // with the invalid-payload reason under that key.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.value).entrySet()) {
                    worker2.metricsStore.recordDropped(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public ArrayFixedList buildItems(int rendererIndex, FormatGroup group, int[] supports) {
        switch (this.kind) {
            case 3:
                SelectorParameters params = (SelectorParameters) this.target;
                // The value operand is indexed by renderer, giving this renderer's overall support
                // level, while supports gives the level of each format.
                int rendererSupport = ((int[]) this.value)[rendererIndex];
                int viewportWidth = params.viewportWidth;
                int viewportHeight = params.viewportHeight;
                boolean orientationMayChange = params.viewportOrientationMayChange;
                // Smallest pixel count among formats that fill at least 98% of the viewport.
                int maxPixels = Integer.MAX_VALUE;
                // An unbounded viewport in either dimension leaves maxPixels at MAX_VALUE, which
                // later marks every format as within the viewport.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    for (int index = 0; index < group.length; index++) {
                        TrackFormat format = group.formats[index];
                        int width = format.width;
                        int height = format.height;
                        // Formats with unknown or non-positive dimensions cannot be scaled and are
                        // skipped here.
                        if (width > 0 && height > 0) {
                            int maxWidth;
                            int maxHeight;
                            // When orientation may change and the format's orientation differs
                            // from the viewport's, the viewport is treated as rotated, so a
                            // 1920x1080 viewport is used as 1080x1920 for a portrait format.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                maxHeight = viewportWidth;
                                maxWidth = viewportHeight;
                            } else {
                                maxWidth = viewportWidth;
                                maxHeight = viewportHeight;
                            }
                            // Scales the format to fit the viewport while keeping its aspect
                            // ratio. Example: a 1920x1080 viewport and a 1280x720 format give
                            // 1280*1080 >= 720*1920, so the point is (1920, 720*1920/1280) =
                            // (1920, 1080).
                            Point point = width * maxHeight >= height * maxWidth ? new Point(maxWidth, AndroidVersion.divide(height * maxWidth, width)) : new Point(AndroidVersion.divide(width * maxHeight, height), maxHeight);
                            int pixels = width * height;
                            // Continuing the example: 1280 is below 1881 (1920*0.98 truncated), so
                            // the 1280x720 format is not counted; a 1920x1080 format passes both
                            // checks (1920 >= 1881, 1080 >= 1058) and sets maxPixels to 2073600.
                            if (width >= ((int) (point.x * 0.98f)) && height >= ((int) (point.y * 0.98f)) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                }
                FixedListBuilder builder = FixedList.builder();
                for (int index = 0; index < group.length; index++) {
                    TrackFormat format = group.formats[index];
                    int width = format.width;
                    int height = format.height;
                    // -1 marks a format with an unknown dimension; such formats are treated as
                    // outside the viewport whenever a pixel limit exists.
                    int pixels = (width == -1 || height == -1) ? -1 : width * height;
                    // The last argument is true when no limit was found or the format has no more
                    // pixels than the smallest format that fills the viewport, so lower
                    // resolutions also qualify.
                    builder.add(new VideoTrack(rendererIndex, group, index, params, supports[index], rendererSupport, maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels)));
                }
                return builder.build();
            default:
                SelectorParameters params2 = (SelectorParameters) this.target;
                String language = (String) this.value;
                FixedListBuilder builder2 = FixedList.builder();
                for (int index = 0; index < group.length; index++) {
                    builder2.add(new TextTrack(rendererIndex, group, index, params2, supports[index], language));
                }
                return builder2.build();
        }
    }

    /**
     * Passes the key's value and the settings' value to the converter; any
     * GeneralSecurityException from the conversion propagates to the caller unchanged.
     */
    public Object verify(KeyHolder key) throws GeneralSecurityException {
        KeyConverter converter = (KeyConverter) this.target;
        KeySettings settings = (KeySettings) this.value;
        return converter.convert(key.value(), settings.value());
    }

    @Override
    public Object getInfo(ComponentContainer container) {
        String versionValue;
        switch (this.kind) {
            case 17:
                String libraryName = (String) this.target;
                SharedHelper helper = (SharedHelper) this.value;
                // Takes the Context from the container; the helper's own kind then chooses which
                // device or app property becomes the version value.
                Context context = (Context) container.get(Context.class);
                switch (helper.kind) {
                    case 3:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A missing ApplicationInfo yields an empty string rather than null, so
                        // the entry always has a value.
                        versionValue = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    case 4:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        versionValue = applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                        break;
                    case 5:
                        // Checks television, then watch, then automotive; the embedded check is
                        // only made on API 26 and higher, and no match gives an empty string.
                        versionValue = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (Build.VERSION.SDK_INT < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
                        break;
                    default:
                        // Any other helper kind reports the installer package of this app, or an
                        // empty string when no installer is recorded.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        versionValue = installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
                        break;
                }
                return new VersionEntry(libraryName, versionValue);
            default:
                String sectionName = (String) this.target;
                ComponentSpec component = (ComponentSpec) this.value;
                try {
                    // The finally block always ends the section, even if the factory throws, so
                    // beginSection and endSection stay paired.
                    Trace.beginSection(sectionName);
                    return component.factory.getInfo(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public void invoke(Object obj) {
        PlaybackEventTime eventTime = (PlaybackEventTime) this.target;
        LoadData loadData = (LoadData) this.value;
        MetricsListener listener = (MetricsListener) ((AnalyticsSink) obj);
        PeriodId periodId = eventTime.periodId;
        // Without a period id no session can be resolved, so the update is dropped.
        if (periodId != null) {
            TrackFormat format = loadData.format;
            int selectionReason = loadData.selectionReason;
            String sessionId = listener.sessionManager.sessionIdFor(eventTime.timeline, periodId);
            FormatUpdate update = new FormatUpdate(format, selectionReason, sessionId);
            int trackType = loadData.trackType;
            // Track types 0 and 2 both set the pending video format, 1 sets audio, 3 sets text,
            // and any other type is ignored.
            if (trackType != 0) {
                if (trackType != 1) {
                    if (trackType != 2) {
                        if (trackType != 3) {
                            return;
                        }
                        listener.pendingTextFormat = update;
                        return;
                    }
                    listener.pendingVideoFormat = update;
                    return;
                }
                listener.pendingAudioFormat = update;
                return;
            }
            listener.pendingVideoFormat = update;
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 5:
                PendingResult pendingResult = (PendingResult) this.target;
                AuthOutcome outcome = (AuthOutcome) this.value;
                if (task.isSuccessful()) {
                    // On success the result comes from the stored outcome, not from
                    // task.getResult().
                    pendingResult.success(ThemeDetector.convert(outcome));
                    return;
                } else {
                    // On failure the task's exception is mapped to an auth exception before being
                    // reported.
                    pendingResult.error(ErrorMapper.toAuthException(task.getException()));
                    return;
                }
            default:
                ((FirebaseMessagingService) this.target).finishTask((Intent) this.value);
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 9:
                BeginSignInHandler handler = (BeginSignInHandler) this.target;
                CancellationSignal signal = (CancellationSignal) this.value;
                // An ApiException whose status code is in the retryable set counts as an
                // interruption; every other failure, including non-API exceptions, counts as no
                // credentials.
                String name = exc instanceof ApiException && RetryCodes.RETRYABLE.contains(((ApiException) exc).getStatusCode()) ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                // UnknownCredentialError is the fallback, kept only if the name matches none of
                // the cases below.
                CredentialError error = new UnknownCredentialError("During begin sign in, failure response from one tap: " + exc.getMessage());
                switch (name.hashCode()) {
                    case -1567968963:
                        if (name.equals("GET_CANCELED_TAG")) {
                            error = new CanceledCredentialError("During begin sign in, failure response from one tap: " + exc.getMessage());
                            break;
                        }
                        break;
                    case -154594663:
                        if (name.equals("GET_INTERRUPTED")) {
                            error = new InterruptedCredentialError("During begin sign in, failure response from one tap: " + exc.getMessage());
                            break;
                        }
                        break;
                    case 1996705159:
                        if (name.equals("GET_NO_CREDENTIALS")) {
                            error = new NoCredentialError("During begin sign in, failure response from one tap: " + exc.getMessage());
                            break;
                        }
                        break;
                }
                // Nothing is delivered once the caller has cancelled, so a cancelled request gets
                // no callback.
                if (!CancellationChecks.isCanceled(signal)) {
                    handler.callbackExecutor().execute(new FailureDelivery(handler, error, 0));
                }
                return;
            default:
                SignInIntentHandler intentHandler = (SignInIntentHandler) this.target;
                CancellationSignal signal2 = (CancellationSignal) this.value;
                // Same classification as the begin sign-in branch; only the message prefix and the
                // delivery class differ.
                String name2 = exc instanceof ApiException && RetryCodes.RETRYABLE.contains(((ApiException) exc).getStatusCode()) ? "GET_INTERRUPTED" : "GET_NO_CREDENTIALS";
                CredentialError error2 = new UnknownCredentialError("During get sign-in intent, failure response from one tap: " + exc.getMessage());
                switch (name2.hashCode()) {
                    case -1567968963:
                        if (name2.equals("GET_CANCELED_TAG")) {
                            error2 = new CanceledCredentialError("During get sign-in intent, failure response from one tap: " + exc.getMessage());
                            break;
                        }
                        break;
                    case -154594663:
                        if (name2.equals("GET_INTERRUPTED")) {
                            error2 = new InterruptedCredentialError("During get sign-in intent, failure response from one tap: " + exc.getMessage());
                            break;
                        }
                        break;
                    case 1996705159:
                        if (name2.equals("GET_NO_CREDENTIALS")) {
                            error2 = new NoCredentialError("During get sign-in intent, failure response from one tap: " + exc.getMessage());
                            break;
                        }
                        break;
                }
                // Same cancellation rule: a cancelled signal suppresses the failure callback.
                if (!CancellationChecks.isCanceled(signal2)) {
                    intentHandler.callbackExecutor().execute(new IntentFailureDelivery(intentHandler, error2, 0));
                }
                return;
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String key;
        SharedPreferences prefs = (SharedPreferences) this.target;
        MainActivity activity = (MainActivity) this.value;
        int i = MainActivity.DEFAULT_FLAG;
        Object arguments = call.arguments;
        switch (call.method) {
            case "getBool":
                // A non-String argument is treated the same as a missing key and gets the
                // INVALID_KEY error.
                if (arguments instanceof String) {
                    key = (String) arguments;
                } else {
                    key = null;
                }
                if (key == null) {
                    result.error("INVALID_KEY", "A preference key is required.", null);
                    return;
                } else if (prefs.contains(key)) {
                    result.success(Boolean.valueOf(prefs.getBoolean(key, false)));
                    return;
                } else {
                    result.success(null);
                    return;
                }
            case "getString":
                if (arguments instanceof String) {
                    key = (String) arguments;
                } else {
                    key = null;
                }
                if (key == null) {
                    result.error("INVALID_KEY", "A preference key is required.", null);
                    return;
                } else {
                    result.success(prefs.getString(key, null));
                    return;
                }
            case "remove":
                if (arguments instanceof String) {
                    key = (String) arguments;
                } else {
                    key = null;
                }
                if (key == null) {
                    result.error("INVALID_KEY", "A preference key is required.", null);
                    return;
                }
                // commit() writes synchronously, so the removal is stored before any widget
                // refresh starts.
                prefs.edit().remove(key).commit();
                // Removing the prayer snapshot refreshes both the prayer widgets (flag false) and
                // the Ramadan widgets (flag true).
                if (key.equals("faith.prayer.widget.snapshot.v1")) {
                    AppWidgetManager prayerManager = AppWidgetManager.getInstance(activity);
                    int[] prayerIds = prayerManager.getAppWidgetIds(new ComponentName(activity, PrayerWidgetProvider.class));
                    PrayerWidgets.updateWidgets(activity, prayerManager, prayerIds, false);
                    AppWidgetManager ramadanManager = AppWidgetManager.getInstance(activity);
                    int[] ramadanIds = ramadanManager.getAppWidgetIds(new ComponentName(activity, RamadanWidgetProvider.class));
                    PrayerWidgets.updateWidgets(activity, ramadanManager, ramadanIds, true);
                }
                // Any key with the adhkar progress prefix also refreshes the adhkar widgets.
                if (key.startsWith("faith.adhkar.progress.")) {
                    WidgetUpdates.refreshAdhkar(activity);
                }
                result.success(null);
                return;
            case "setBool":
                // The argument must be a Map with a String "key" and a Boolean "value"; any other
                // shape, including a string "true", gives INVALID_VALUE.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object keyArgument = map != null ? map.get("key") : null;
                key = keyArgument instanceof String ? (String) keyArgument : null;
                Object valueArgument = map != null ? map.get("value") : null;
                Boolean flag = valueArgument instanceof Boolean ? (Boolean) valueArgument : null;
                if (key != null && flag != null) {
                    prefs.edit().putBoolean(key, flag.booleanValue()).commit();
                    result.success(null);
                    return;
                }
                result.error("INVALID_VALUE", "A key and boolean value are required.", null);
                return;
            case "setString":
                // Same map shape as setBool, but the value must be a String.
                Map stringMap = arguments instanceof Map ? (Map) arguments : null;
                Object stringKeyArgument = stringMap != null ? stringMap.get("key") : null;
                String stringKey = stringKeyArgument instanceof String ? (String) stringKeyArgument : null;
                Object stringValueArgument = stringMap != null ? stringMap.get("value") : null;
                String stringValue = stringValueArgument instanceof String ? (String) stringValueArgument : null;
                if (stringKey != null && stringValue != null) {
                    prefs.edit().putString(stringKey, stringValue).commit();
                    // Only the theme-mode key refreshes the launcher icon.
                    if (stringKey.equals("cydetec.themeMode")) {
                        LauncherIconManager.INSTANCE.refreshLauncherIcon(activity);
                    }
                    // Language or theme changes refresh every Quran widget.
                    if (stringKey.equals("cydetec.language") || stringKey.equals("cydetec.themeMode")) {
                        QuranWidgets.INSTANCE.requestUpdate(activity);
                    }
                    // Language, theme or a new prayer snapshot redraw both the prayer and Ramadan
                    // widgets, as in remove.
                    if (stringKey.equals("cydetec.language") || stringKey.equals("cydetec.themeMode") || stringKey.equals("faith.prayer.widget.snapshot.v1")) {
                        AppWidgetManager prayerManager = AppWidgetManager.getInstance(activity);
                        int[] prayerIds = prayerManager.getAppWidgetIds(new ComponentName(activity, PrayerWidgetProvider.class));
                        PrayerWidgets.updateWidgets(activity, prayerManager, prayerIds, false);
                        AppWidgetManager ramadanManager = AppWidgetManager.getInstance(activity);
                        int[] ramadanIds = ramadanManager.getAppWidgetIds(new ComponentName(activity, RamadanWidgetProvider.class));
                        PrayerWidgets.updateWidgets(activity, ramadanManager, ramadanIds, true);
                    }
                    // Language, theme or adhkar progress changes refresh the adhkar widgets.
                    if (stringKey.equals("cydetec.language") || stringKey.equals("cydetec.themeMode") || stringKey.startsWith("faith.adhkar.progress.")) {
                        WidgetUpdates.refreshAdhkar(activity);
                    }
                    result.success(null);
                    return;
                }
                result.error("INVALID_VALUE", "A key and string value are required.", null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }

    @Override
    public Object then(Task task) {
        Task resultTask;
        switch (this.kind) {
            case 12:
                MessagingRpc rpc = (MessagingRpc) this.target;
                ExecutorService executorService = (ExecutorService) this.value;
                // On success the installation id is passed on by building a kind 13 instance that
                // carries it.
                if (task.isSuccessful()) {
                    String installationId = (String) task.getResult();
                    // The token fetch continues on a one-thread executor whose labeled network
                    // thread ends after 30 s idle, and the final TokenContinuation runs on the
                    // supplied executor.
                    resultTask = ((InstallationsClient) ((InstallationsApi) rpc.installations)).fetchToken().continueWithTask(new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new LabeledThreadFactory("Firebase-Messaging-Network-Io")), new MultiCallback(13, rpc, installationId)).continueWith(executorService, new TokenContinuation(installationId, 2));
                } else if (task.getException() != null) {
                    // A failed task passes its own exception on unchanged.
                    resultTask = Tasks.forException(task.getException());
                } else {
                    // A failed task with no exception is still reported as a failure, with a
                    // generic ExecutionException.
                    resultTask = Tasks.forException(new ExecutionException(new RuntimeException("Unexpected Error")));
                }
                return resultTask;
            case 13:
                MessagingRpc messagingRpc = (MessagingRpc) this.target;
                String installationId = (String) this.value;
                AppInstance app = (AppInstance) messagingRpc.firebaseApp;
                if (task.isSuccessful()) {
                    String authToken = ((TokenResult) task.getResult()).token;
                    // checkNotDeleted is called before options are read, so a deleted app instance
                    // fails here instead of sending stale options.
                    app.checkNotDeleted();
                    AppOptions options = app.options;
                    String applicationId = options.applicationId;
                    app.checkNotDeleted();
                    String projectId = options.projectId;
                    String senderId = MetadataHelper.senderIdOf(app);
                    // The request combines the sender id, project id, application id, the
                    // installation id from the previous step and the fresh auth token.
                    ProxyRequest request = new ProxyRequest(senderId, projectId, applicationId, installationId, authToken);
                    final GoogleApi client = (GoogleApi) ((ProxyClient) messagingRpc.rpcClient);
                    TaskApiCall.Builder callBuilder = TaskApiCall.builder();
                    // The call requires the PROXY feature, and its body is a kind 5 RemoteCall
                    // carrying the client and request.
                    callBuilder.features = new Feature[]{RpcFeatures.PROXY};
                    callBuilder.remoteCall = new RemoteCall(5, client, request);
                    callBuilder.methodKey = 39001;
                    return client.doCall(0, callBuilder.build());
                } else if (task.getException() != null) {
                    return Tasks.forException(task.getException());
                } else {
                    return Tasks.forException(new ExecutionException(new RuntimeException("Unexpected Error")));
                }
            default:
                RequestDeduplicator deduplicator = (RequestDeduplicator) this.target;
                String requestKey = (String) this.value;
                // The removal runs under the deduplicator's monitor, and the task is returned
                // unchanged so its result passes to later continuations.
                synchronized (deduplicator) {
                    deduplicator.pending.remove(requestKey);
                }
                return task;
        }
    }
}
