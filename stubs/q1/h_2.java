/*
 * Stand-in for ExoPlayer's AudioCapabilitiesReceiver under its shrunk name: i = audio
 * attributes, h = routed device, a(e) keeps the newest capabilities.
 */
package q1;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

public class h_2 {
    public AudioAttributes i;
    public AudioDeviceInfo h;
    public e capabilities;

    public void a(e newCapabilities) {
        capabilities = newCapabilities;
    }
}
