/*
 * Stands in for ExoPlayer's DiscardingTrackOutput: a track output that drops everything.
 */
package extractor;

public class DiscardingTrackOutput implements TrackOutput {
}
