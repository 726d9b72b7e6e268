/*
 * Audio focus listener that only logs each focus change code; losing focus neither pauses nor
 * stops playback here.
 */
package app.widget;

import android.media.AudioManager;
import android.util.Log;

import com.cydetec.app.AdhanPlaybackService;

public final class AudioFocusLogger implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int state) {
        int stability = AdhanPlaybackService.STABILITY;
        Log.i("CYDETEC-Adhan", "legacy audio focus changed=" + state);
    }
}
