/*
 * Stand-in for ExoPlayer's MediaLoadData: the loaded format, why it was selected, its track type.
 */
package source;

import media.TrackFormat;

public final class LoadData {
    public final TrackFormat format;
    public final int selectionReason;
    public final int trackType;

    public LoadData(TrackFormat format, int selectionReason, int trackType) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.trackType = trackType;
    }
}
