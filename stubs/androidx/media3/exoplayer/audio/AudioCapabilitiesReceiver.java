/*
 * Stand-in for ExoPlayer's AudioCapabilitiesReceiver: its audio attributes and routed device, and
 * onNewAudioCapabilities keeps the newest capabilities.
 */
package androidx.media3.exoplayer.audio;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

public class AudioCapabilitiesReceiver {
    public AudioAttributes audioAttributes;
    public AudioDeviceInfo routedDevice;
    public AudioCapabilities audioCapabilities;

    public void onNewAudioCapabilities(AudioCapabilities newCapabilities) {
        audioCapabilities = newCapabilities;
    }
}
