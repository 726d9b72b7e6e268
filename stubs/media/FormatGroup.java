/*
 * Stand-in for ExoPlayer's TrackGroup: the formats of one group.
 */
package media;

public final class FormatGroup {
    public final int length;
    public final TrackFormat[] formats;

    public FormatGroup(TrackFormat... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
