/*
 * Stand-in for ExoPlayer's AnalyticsListener.EventTime, reduced to timeline and period.
 */
package analytics;

import media.Timeline;
import source.PeriodId;

public final class PlaybackEventTime {
    public final Timeline timeline;
    public final PeriodId periodId;

    public PlaybackEventTime(Timeline timeline, PeriodId periodId) {
        this.timeline = timeline;
        this.periodId = periodId;
    }
}
