/*
 * Hook called when adhan playback has started; keeps the time it last did.
 */
package playback;

import android.os.SystemClock;

public final class PlaybackHooks {
    public static long lastStartedAt;

    private PlaybackHooks() {
    }

    public static void onPlaybackStarted() {
        lastStartedAt = SystemClock.elapsedRealtime();
    }
}
