/*
 * Stand-in for ExoPlayer's AnalyticsListener.Events: the flags of a delivery and their event times.
 */
package player;

import java.util.Map;

import analytics.PlaybackEventTime;
import media.EventFlags;

public final class AnalyticsEvents {
    public final EventFlags flags;
    public final Map<Integer, PlaybackEventTime> eventTimes;

    public AnalyticsEvents(EventFlags flags, Map<Integer, PlaybackEventTime> eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }
}
