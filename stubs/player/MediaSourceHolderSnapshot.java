/*
 * Stand-in for ExoPlayer's media source holder, reduced to its current timeline.
 */
package player;

import media.Timeline;

public final class MediaSourceHolderSnapshot {
    public Timeline timeline;
}
