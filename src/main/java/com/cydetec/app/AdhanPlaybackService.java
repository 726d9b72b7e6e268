/*
 * Plays one adhan at a time in the foreground. A play intent builds a MediaPlayer whose listeners
 * (prepared, completion, error) call back with the token of that playback; a silent ringer without
 * "loud", a screen switched off, the phone lying face down, the stop action or the end of the
 * sound all finish it: the player is released, the raised volume restored,
 * com.cydetec.app.ADHAN_FINISHED (extra "reason") broadcast and the service stopped.
 */
package com.cydetec.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.cydetec.islamic.R;

import app.cydetec.util.CommonUtils;
import app.widget.AdhanCompletionListener;
import app.widget.AdhanErrorListener;
import app.widget.AdhanPlaybackTask;
import app.widget.AdhanPreparedListener;
import app.widget.AudioFocusLogger;
import app.widget.FaceDownState;
import app.widget.WidgetBroadcastReceiver;

/**
 * The service is also the listener for the gravity sensor. The fields from mediaPlayer to
 * screenOffReceiver describe a single playback: play sets them and release clears them, so at most
 * one adhan is live at a time.
 */
public class AdhanPlaybackService extends Service implements SensorEventListener {
    public static final int STABILITY = 1;
    public static final String ACTION_PLAY = "com.cydetec.app.ADHAN_PLAY";
    public static final String ACTION_STOP = "com.cydetec.app.ADHAN_STOP";
    public static final String ACTION_FINISHED = "com.cydetec.app.ADHAN_FINISHED";
    /**
     * The channel is created with high importance on every play; creating a channel that already
     * exists again is allowed.
     */
    static final String CHANNEL_ID = "com.cydetec.app.adhan.v1";
    static final int NOTIFICATION_ID = 9300;

    public MediaPlayer mediaPlayer;
    public FaceDownState faceDownState;
    /**
     * This is the elapsedRealtime value taken when the player was built. Together with
     * mediaPlayer, it lets a late callback from a replaced player be recognised and ignored.
     */
    private long currentToken;
    /**
     * This is true from play until release. finishPlayback returns early while it is false, so a
     * second finish sends no second broadcast, and onDestroy only releases while it is set.
     */
    private boolean active;
    /**
     * This is read only by the pre-26 audio focus request; API 26 and later use the attributes
     * instead.
     */
    private int stream;
    private AudioAttributes attributes;
    private AudioFocusRequest focusRequest;
    private AudioFocusLogger focusListener;
    private WidgetBroadcastReceiver screenOffReceiver;
    /**
     * Face-down checks and the silent-ringer task are posted here, and release drops every pending
     * one at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // A record left by an earlier process that ended mid-adhan would block every later raise.
        if (!CommonUtils.volumeOverridden) {
            CommonUtils.restorePreviousVolume(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, ACTION_STOP, or any other action that is not ACTION_PLAY ends the current
        // playback and stops the service.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY.equals(action)) {
            play(intent);
        } else {
            stopPlayback("stopped");
            stopSelf();
        }
        // The service is not recreated with a null intent after the process is killed; alarms
        // start it again with a fresh play intent.
        return START_NOT_STICKY;
    }

    private void play(Intent intent) {
        String source = intent.getStringExtra("source");
        String volumeSource = intent.getStringExtra("volumeSource");
        // When extras are missing, the defaults are full volume, not loud, and media usage.
        int volumePercent = intent.getIntExtra("volumePercent", 100);
        boolean loud = intent.getBooleanExtra("loud", false);
        int usage = intent.getIntExtra("usage", AudioAttributes.USAGE_MEDIA);
        // A new play while one is running releases the old player without a finished broadcast.
        // The new token then makes any late callback from the old player stale.
        if (active) {
            release();
        }
        active = true;
        // loud wins over volumeSource. For example, loud=false with volumeSource "ring" gives
        // STREAM_RING, while loud=true with "ring" gives STREAM_ALARM.
        stream = loud ? AudioManager.STREAM_ALARM : ("ring".equals(volumeSource) ? AudioManager.STREAM_RING : AudioManager.STREAM_MUSIC);
        attributes = new AudioAttributes.Builder().setUsage(usage).build();
        // This comes before any early return, because callers start the service with
        // startForegroundService and it must enter the foreground promptly.
        startInForeground();
        screenOffReceiver = new WidgetBroadcastReceiver(this, 0);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        SensorManager sensors = getSystemService(SensorManager.class);
        // If there is no gravity sensor, the raw accelerometer is used. If neither exists,
        // faceDownState stays null and onSensorChanged ignores all events.
        Sensor gravity = sensors.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity == null) {
            gravity = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (gravity != null) {
            faceDownState = new FaceDownState();
            sensors.registerListener(this, gravity, SensorManager.SENSOR_DELAY_NORMAL);
        }
        AudioManager audioManager = getSystemService(AudioManager.class);
        // On a silent or vibrate ringer without loud, no player is created. The ending runs as a
        // task posted to the main handler after this start has returned.
        if (!loud && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            handler.post(new AdhanPlaybackTask(this, 1));
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Milliseconds since boot are used here, so the token does not depend on wall-clock
        // changes.
        long token = SystemClock.elapsedRealtime();
        mediaPlayer = player;
        currentToken = token;
        player.setAudioAttributes(attributes);
        player.setOnPreparedListener(new AdhanPreparedListener(this, token, loud, volumeSource, volumePercent, usage, source));
        player.setOnCompletionListener(new AdhanCompletionListener(this, token));
        player.setOnErrorListener(new AdhanErrorListener(this, token, source, loud));
        // prepareAsync returns at once. Volume and focus work happens later in the prepared
        // listener, with the settings passed above.
        try {
            // A bare name is a Flutter asset; anything with a scheme or a leading slash is a URI or path.
            if (source.contains(":") || source.startsWith("/")) {
                player.setDataSource(this, Uri.parse(source));
            } else {
                // The asset path is prefixed with flutter_assets/, so a source such as
                // "sounds/a.mp3" opens flutter_assets/sounds/a.mp3.
                player.setDataSource(getAssets().openFd("flutter_assets/" + source));
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("CYDETEC-Adhan", "adhan source could not be opened", e);
            // The player and token passed are still the current ones, so finishPlayback does not
            // treat this finish as stale.
            onPlaybackFailure("media_error", source, loud, player, token);
        }
    }

    private void startInForeground() {
        NotificationManager notifications = getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.adhan_channel), NotificationManager.IMPORTANCE_HIGH));
        Intent wake = new Intent(this, AdhanWakeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both pending intents use request code 0. FLAG_UPDATE_CURRENT keeps a single intent of
        // each kind, and FLAG_IMMUTABLE is required from API 31.
        PendingIntent wakeIntent = PendingIntent.getActivity(this, 0, wake, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent stopIntent = PendingIntent.getService(this, 0, new Intent(this, AdhanPlaybackService.class).setAction(ACTION_STOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(getString(R.string.adhan_playing))
            .setCategory(Notification.CATEGORY_ALARM)
            .setContentIntent(wakeIntent)
            .setFullScreenIntent(wakeIntent, true)
            .addAction(new Notification.Action.Builder(null, getString(R.string.adhan_stop), stopIntent).build())
            .build();
        // The foreground service type argument exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * After release, mediaPlayer is null, so no player counts as current.
     */
    public boolean isCurrentPlayback(MediaPlayer player, long token) {
        return player == mediaPlayer && token == currentToken;
    }

    /**
     * The request object or listener is kept in a field so that release can abandon exactly what
     * was requested. API 26 and later build the request from the playback attributes, while older
     * versions use the chosen stream.
     */
    public void acquireAudioFocus() {
        AudioManager audioManager = getSystemService(AudioManager.class);
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(attributes).build();
            audioManager.requestAudioFocus(focusRequest);
        } else {
            focusListener = new AudioFocusLogger();
            audioManager.requestAudioFocus(focusListener, stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void onPlaybackFailure(String reason, String source, boolean loud, MediaPlayer player, long token) {
        Log.w("CYDETEC-Adhan", "playback failed reason=" + reason + " source=" + source + " loud=" + loud);
        finishPlayback(reason, player, token);
    }

    public void stopPlayback(String reason) {
        // Passing a null player skips the staleness check, so a stop always ends an active
        // playback.
        finishPlayback(reason, null, null);
    }

    /** Ends the current playback once; a player or token that is no longer current is ignored. */
    public void finishPlayback(String reason, MediaPlayer player, Long token) {
        // For example, if player A with token 100 was replaced by player B with token 200, A's
        // completion finds mediaPlayer set to B and returns here.
        if (player != null && (token == null || !isCurrentPlayback(player, token))) {
            Log.i("CYDETEC-Adhan", "stale finish ignored reason=" + reason);
            return;
        }
        // If playback is already finished, for example a stop arriving after completion, nothing
        // is released or broadcast again.
        if (!active) {
            return;
        }
        release();
        Log.i("CYDETEC-Adhan", "playback finished reason=" + reason);
        // Setting the package keeps the broadcast inside this app; AdhanWakeActivity closes when
        // it receives it.
        sendBroadcast(new Intent(ACTION_FINISHED).setPackage(getPackageName()).putExtra("reason", reason));
        // This also removes the playing notification.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    private void release() {
        // active is cleared first, so any finish that runs after this point returns early.
        active = false;
        // A null token removes every pending callback, including face-down checks not yet run.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager audioManager = getSystemService(AudioManager.class);
        if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        }
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
        }
        // The previous volume is restored on every release, even if the player never became ready.
        CommonUtils.restorePreviousVolume(this);
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        // This unregisters the listener from every sensor, whether gravity or the accelerometer
        // fallback.
        getSystemService(SensorManager.class).unregisterListener(this);
        // Clearing this makes sensor events already queued return early.
        faceDownState = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The field is copied into a local because release may clear it between events.
        FaceDownState state = faceDownState;
        if (state == null) {
            return;
        }
        // z is the axis through the screen. Lying face down reads about -9.8 m/s², and -7.0 allows
        // for some tilt.
        state.gravityZ = event.values[2];
        // Rising above the threshold resets the timing, so the next face-down reading starts a new
        // check.
        if (state.gravityZ >= -7.0F) {
            state.startedAt = null;
        } else if (state.startedAt == null) {
            state.startedAt = SystemClock.elapsedRealtime();
            handler.postDelayed(new AdhanPlaybackTask(this, 0), 750L);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // Destroying the service mid-playback releases resources and restores volume, but sends no
        // finished broadcast.
        if (active) {
            release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }
}
