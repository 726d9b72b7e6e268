/*
 * Runnable posted for the adhan playback service. Kind 0 checks whether the face-down reading has
 * lasted long enough to stop playback. Any other kind ends playback as ringer_silent when no media
 * player exists.
 */
package app.widget;

import android.os.SystemClock;

import com.cydetec.app.AdhanPlaybackService;

public final class AdhanPlaybackTask implements Runnable {
    public final int kind;

    public final AdhanPlaybackService service;

    public AdhanPlaybackTask(AdhanPlaybackService service, int i) {
        this.kind = i;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdhanPlaybackService service = this.service;
                FaceDownState state = service.faceDownState;
                // Without face-down state there is nothing to measure, so the task does nothing.
                if (state != null) {
                    long now = SystemClock.elapsedRealtime();
                    Long since = state.startedAt;
                    if (since != null) {
                        // For example, with startedAt 10000 and now 10800, 800 ms have passed;
                        // that meets the 750 ms limit, so playback stops with reason timer.
                        long startedAt = since;
                        // Stop once the reading has stayed below the threshold for at least 750 ms
                        if (state.gravityZ < -7.0F && now - startedAt >= 750L) {
                            service.stopPlayback("timer");
                        }
                    }
                }
                return;
            }
            default: {
                AdhanPlaybackService service = this.service;
                // Playback is finished only when no player exists, so a player that is already
                // running is left alone.
                if (service.mediaPlayer == null) {
                    service.finishPlayback("ringer_silent", null, null);
                }
                return;
            }
        }
    }
}
