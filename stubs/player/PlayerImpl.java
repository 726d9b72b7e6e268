/*
 * Stand-in for ExoPlayerImpl: the masking and pending-acknowledgement state DispatchTask works
 * on, its listeners and analytics collector; updatePlaybackInfo stores the new info and reports
 * a position discontinuity to the listeners (event 11).
 */
package player;

import java.util.List;

import analytics.AnalyticsCollector;
import media.Timeline;
import util.ListenerSet;

public class PlayerImpl implements PlayerInstance {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public PlaybackInfo playbackInfo;
    public final List<MediaSourceHolderSnapshot> mediaSourceHolders;
    public final Timeline.Period period = new Timeline.Period();
    public final ListenerSet listeners = new ListenerSet(null);
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector(this);

    public PlayerImpl(PlaybackInfo playbackInfo, List<MediaSourceHolderSnapshot> mediaSourceHolders) {
        this.playbackInfo = playbackInfo;
        this.mediaSourceHolders = mediaSourceHolders;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int mediaItemTransitionReason, boolean repeatCurrentMediaItem) {
        playbackInfo = info;
        if (positionDiscontinuity) {
            listeners.sendEvent(11, listener -> ((PlayerListener) listener).onPositionDiscontinuity(discontinuityReason, discontinuityPositionUs));
        }
    }
}
