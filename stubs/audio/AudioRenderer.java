/*
 * Stand-in for ExoPlayer's audio renderer, reduced to its reset flag.
 */
package audio;

public class AudioRenderer {
    public boolean needsReset;
}
