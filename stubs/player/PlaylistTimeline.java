/*
 * Stand-in for ExoPlayer's PlaylistTimeline: one child timeline per media source, periods merged.
 */
package player;

import java.util.HashMap;
import java.util.Map;

import media.Timeline;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        super(merge(timelines));
        this.timelines = timelines;
    }

    private static Map<Object, Long> merge(Timeline[] timelines) {
        Map<Object, Long> periods = new HashMap<>();
        for (Timeline timeline : timelines) {
            // Period uids merge unchanged; ExoPlayer pairs each with its child's uid.
            periods.putAll(timeline.periodOffsetsUs);
        }
        return periods;
    }
}
