/*
 * Stand-in for ExoPlayer's AnalyticsListener, with the events the stand-ins send.
 */
package analytics;

import player.DecoderStats;

public interface AnalyticsSink {
    default void onPlayerReleased() {
    }

    default void onVideoDisabled(PlaybackEventTime eventTime, DecoderStats counters) {
    }
}
