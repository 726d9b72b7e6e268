/*
 * Stand-in for ExoPlayer's Id3Decoder.FramePredicate: decides from the ID3 major version and the
 * four id characters whether a frame is decoded.
 */
package metadata;

public interface FramePredicate {
    boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
}
