/*
 * Stand-in for ExoPlayer's audio sink: the duration written since the last check, and the callback
 * leading back to the renderer that owns it.
 */
package audio;

public class AudioOutput {
    public long pendingDurationMs;
    public final Callback callback;

    public AudioOutput(AudioRenderer owner) {
        this.callback = new Callback(owner);
    }

    public static final class Callback {
        public final AudioRenderer owner;

        Callback(AudioRenderer owner) {
            this.owner = owner;
        }
    }
}
