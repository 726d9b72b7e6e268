/*
 * Handles MediaPlayer errors for adhan playback. Errors from a player the service no longer treats
 * as current are logged and ignored. Others are logged with their what and extra codes and
 * reported as media_error, together with the source key and the loud flag.
 */
package app.widget;

import android.media.MediaPlayer;
import android.util.Log;

import com.cydetec.app.AdhanPlaybackService;

public final class AdhanErrorListener implements MediaPlayer.OnErrorListener {
    public final AdhanPlaybackService service;

    public final long startedAt;

    public final String sourceKey;

    public final boolean loud;

    public AdhanErrorListener(AdhanPlaybackService service, long startedAt, String sourceKey, boolean loud) {
        this.service = service;
        this.startedAt = startedAt;
        this.sourceKey = sourceKey;
        this.loud = loud;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        int stability = AdhanPlaybackService.STABILITY;
        AdhanPlaybackService service = this.service;
        // startedAt fills the same role here that token fills in the prepared listener when the
        // current playback is checked.
        if (!service.isCurrentPlayback(mp, this.startedAt)) {
            Log.i("CYDETEC-Adhan", "stale error callback ignored");
        } else {
            Log.e("CYDETEC-Adhan", "media error what=" + what + " extra=" + extra);
            service.onPlaybackFailure("media_error", this.sourceKey, this.loud, mp, this.startedAt);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
