/*
 * Starts adhan playback once the MediaPlayer finishes preparing. It first asks the service whether
 * this player and token still belong to the current playback, and drops the callback if not.
 * Otherwise it sets the volume for the chosen stream, takes audio focus, starts the player and
 * notifies PlaybackHooks. A runtime failure during start is reported back to the service as
 * start_error.
 */
package app.widget;

import android.media.MediaPlayer;
import android.util.Log;

import com.cydetec.app.AdhanPlaybackService;

import playback.PlaybackHooks;

import app.cydetec.util.CommonUtils;

public final class AdhanPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdhanPlaybackService service;

    public final long token;

    public final boolean fromRing;

    public final String sourceType;

    public final int volumePercent;

    public final int usage;

    public final String source;

	public AdhanPreparedListener(AdhanPlaybackService service, long token, boolean fromRing, String sourceType, int volumePercent, int usage, String source) {
		this.service = service;
		this.token = token;
		this.fromRing = fromRing;
		this.sourceType = sourceType;
		this.volumePercent = volumePercent;
		this.usage = usage;
		this.source = source;
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		int volumePercent = this.volumePercent;
		int usage = this.usage;
		int stability = AdhanPlaybackService.STABILITY;
		AdhanPlaybackService service = this.service;
		long token = this.token;
		// A player and token that the service no longer reports as current come from an older
		// playback, so nothing is touched.
		if (!service.isCurrentPlayback(player, token)) {
			Log.i("CYDETEC-Adhan", "stale prepared callback ignored");
			return;
		}
		boolean fromRing = this.fromRing;
		String sourceType = this.sourceType;
		try {
			// audio stream: 4 alarm, 2 ring, 3 music
			int stream = fromRing ? 4 : (sourceType.equals("ring") ? 2 : 3);
			// For example, fromRing false with sourceType ring picks stream 2. The percentage is
			// resolved for that stream, and the same value is applied to both channels.
			float volume = CommonUtils.applyAdhanVolume(service, stream, volumePercent);
			player.setVolume(volume, volume);
			// Focus is requested before start(), so sound begins only after the request.
			service.acquireAudioFocus();
			player.start();
			PlaybackHooks.onPlaybackStarted();
			Log.i("CYDETEC-Adhan", "playback started usage=" + usage + " volumeSource=" + sourceType + " volumePercent=" + volumePercent);
		} catch (RuntimeException e) {
			Log.e("CYDETEC-Adhan", "playback start failed", e);
			service.onPlaybackFailure("start_error", this.source, fromRing, player, token);
		}
	}
}
