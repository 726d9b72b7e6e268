/*
 * Stands in for ExoPlayer's TrackOutput: where a track's samples go.
 */
package extractor;

public interface TrackOutput {
}
