/*
 * Stand-in for ExoPlayer's DefaultAnalyticsCollector: builds event times for the playing period,
 * records the time of each event id and sends the event to its listeners, whose flush hands every
 * delivery to the listener's onEvents (MultiCallback's dispatch).
 */
package analytics;

import app.dispatch.MultiCallback;
import media.Timeline;
import player.PlayerInstance;
import source.PeriodId;
import util.ListenerAction;
import util.ListenerSet;

public class AnalyticsCollector extends AnalyticsDispatcher {
    public final ListenerSet listeners;
    public final QueueTracker queueTracker = new QueueTracker();

    public AnalyticsCollector(PlayerInstance player) {
        this.listeners = new ListenerSet(new MultiCallback(0, this, player));
    }

    public PlaybackEventTime generateCurrentEventTime() {
        return generateEventTime(queueTracker.playingPeriodId);
    }

    public PlaybackEventTime generateEventTime(PeriodId periodId) {
        return new PlaybackEventTime(queueTracker.timeline, periodId);
    }

    public void sendEvent(PlaybackEventTime eventTime, int eventFlag, ListenerAction event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }

    public static final class QueueTracker {
        public Timeline timeline;
        public PeriodId playingPeriodId;
    }
}
