/*
 * Stand-in for ExoPlayer's AudioCapabilities under its shrunk name: the encodings and channel
 * count an HDMI audio plug intent reports, or plain stereo PCM.
 */
package q1;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

public final class e {
    public final int[] encodings;
    public final int maxChannelCount;

    public e(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    public static e b(Context context, Intent intent, AudioAttributes attributes, AudioDeviceInfo routedDevice) {
        if (intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
            int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
            return new e(encodings != null ? encodings : new int[0], intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
        }
        return new e(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);
    }
}
