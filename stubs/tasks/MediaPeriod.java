/*
 * Stand-in for ExoPlayer's ProgressiveMediaPeriod: the seek-map state DispatchTask sets, its
 * source listener, and the prepare step (prepared once a seek map is known).
 */
package tasks;

import extractor.SeekMap;

public class MediaPeriod {
    public SeekMap seekMap;
    public Object headers;
    public long durationUs;
    public boolean live;
    public boolean lengthKnown;
    public int dataType;
    public boolean prepared;
    public final Listener listener;

    public MediaPeriod(Listener listener) {
        this.listener = listener;
    }

    public void maybeFinishPrepare() {
        if (!prepared && seekMap != null) {
            prepared = true;
        }
    }

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
