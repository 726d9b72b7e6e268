/*
 * Stand-in for ExoPlayer's DecoderCounters (passed along and locked on only).
 */
package player;

public class DecoderStats {
}
