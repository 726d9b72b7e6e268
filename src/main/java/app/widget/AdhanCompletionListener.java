/*
 * Reports the natural end of adhan playback to the service as completed. It passes the finished
 * player and the start value captured when the listener was made, boxed as a Long.
 */
package app.widget;

import android.media.MediaPlayer;

import com.cydetec.app.AdhanPlaybackService;

public final class AdhanCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AdhanPlaybackService service;

    public final long startedAt;

    public AdhanCompletionListener(AdhanPlaybackService service, long startedAt) {
        this.service = service;
        this.startedAt = startedAt;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int stability = AdhanPlaybackService.STABILITY;
        // Unlike the prepared and error listeners, no current-playback check is made here before
        // reporting.
        this.service.finishPlayback("completed", mp, Long.valueOf(this.startedAt));
    }
}
