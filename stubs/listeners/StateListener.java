/*
 * Stand-in for an ExoPlayer listener told of a state change.
 */
package listeners;

public interface StateListener {
    void onStateChanged(Object state);
}
