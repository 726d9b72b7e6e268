/*
 * Stand-in for ExoPlayer's ListenerSet.Event: one event delivered to one listener.
 */
package util;

public interface ListenerAction {
    void invoke(Object listener);
}
