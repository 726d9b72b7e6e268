/*
 * Stand-in for DefaultTrackSelector's VideoTrackInfo, reduced to where the track is and whether it
 * fits the viewport.
 */
package selection;

import media.FormatGroup;

public final class VideoTrack {
    public final int rendererIndex;
    public final FormatGroup group;
    public final int trackIndex;
    public final int formatSupport;
    public final boolean isWithinMaxViewport;

    public VideoTrack(int rendererIndex, FormatGroup group, int trackIndex, SelectorParameters parameters, int formatSupport, int rendererSupport, boolean isWithinMaxViewport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.formatSupport = formatSupport;
        this.isWithinMaxViewport = isWithinMaxViewport;
    }
}
