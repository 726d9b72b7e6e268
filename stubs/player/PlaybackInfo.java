/*
 * Stand-in for ExoPlayer's PlaybackInfo, reduced to timeline, period and positions.
 */
package player;

import media.Timeline;
import source.PeriodId;

/**
 * No copyWith methods here, unlike ExoPlayer's PlaybackInfo.
 */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long positionUs;
    public final long discontinuityStartPositionUs;

    public PlaybackInfo(Timeline timeline, PeriodId periodId, long positionUs, long discontinuityStartPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
    }
}
