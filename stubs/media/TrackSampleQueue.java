/*
 * Stands in for ExoPlayer's SampleQueue: the output of one track of a media chunk.
 */
package media;

public class TrackSampleQueue implements extractor.TrackOutput {
}
