/*
 * Stand-in for DefaultTrackSelector's TextTrackInfo, reduced to where the track is and the
 * preferred language.
 */
package selection;

import media.FormatGroup;

public final class TextTrack {
    public final int rendererIndex;
    public final FormatGroup group;
    public final int trackIndex;
    public final int formatSupport;
    public final String language;

    public TextTrack(int rendererIndex, FormatGroup group, int trackIndex, SelectorParameters parameters, int formatSupport, String language) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.formatSupport = formatSupport;
        this.language = language;
    }
}
