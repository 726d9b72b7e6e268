/*
 * Stand-in for ExoPlayer's analytics event lambdas carrying decoder counters; kind 15 is "video
 * disabled".
 */
package events;

import analytics.AnalyticsSink;
import analytics.PlaybackEventTime;
import player.DecoderStats;
import util.ListenerAction;

public final class EventCallback implements ListenerAction {
    private final PlaybackEventTime eventTime;
    private final DecoderStats counters;
    public final int kind;

    public EventCallback(PlaybackEventTime eventTime, DecoderStats counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // Any other kind does nothing here, unlike ExoPlayer's lambdas, which each call their own
        // listener method.
        if (kind == 15) {
            ((AnalyticsSink) listener).onVideoDisabled(eventTime, counters);
        }
    }
}
