/*
 * Stand-in for ExoPlayer's Player.Listener, with the events the stand-ins send.
 */
package player;

import media.VideoSize;

public interface PlayerListener {
    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    default void onPositionDiscontinuity(int reason, long positionUs) {
    }
}
