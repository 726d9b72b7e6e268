/*
 * Stand-in for ExoPlayer's Format, reduced to the video size (-1 when unknown).
 */
package media;

public final class TrackFormat {
    public final int width;
    public final int height;

    public TrackFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
