/*
 * Stand-in for ExoPlayer's video-size event: tells a player listener the new size.
 */
package player;

import media.VideoSize;
import util.ListenerAction;

public final class VideoSizeEvent implements ListenerAction {
    private final VideoSize videoSize;

    public VideoSizeEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener) listener).onVideoSizeChanged(videoSize);
    }
}
