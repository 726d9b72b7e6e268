/*
 * Stand-in for an ExoPlayer state source whose current state is read when a listener is told.
 */
package util;

public interface StateProvider {
    Object getState();
}
