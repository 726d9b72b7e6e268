/*
 * Stand-in for ExoPlayer's DecoderCounters.
 */
package player;

public class DecoderStats {
    public int renderedOutputBufferCount;
}
