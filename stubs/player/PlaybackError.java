/*
 * Stand-in for ExoPlayer's ExoPlaybackException.
 */
package player;

public class PlaybackError extends Exception {
    public PlaybackError(String message) {
        super(message);
    }
}
