/*
 * Stand-in for ExoPlayer's PlaybackStatsListener: its session manager, the pending formats and the
 * batches of events it received.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import player.AnalyticsEvents;
import player.PlayerInstance;
import source.FormatUpdate;

public class MetricsListener implements AnalyticsSink {
    public final SessionManager sessionManager = new SessionManager();
    public FormatUpdate pendingVideoFormat;
    public FormatUpdate pendingAudioFormat;
    public FormatUpdate pendingTextFormat;
    public final List<AnalyticsEvents> received = new ArrayList<>();

    public void onEvents(PlayerInstance player, AnalyticsEvents events) {
        received.add(events);
    }
}
