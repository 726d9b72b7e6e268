/*
 * Stand-in for ExoPlayer's Player interface.
 */
package player;

public interface PlayerInstance {
}
