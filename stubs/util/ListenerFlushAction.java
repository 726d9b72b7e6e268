/*
 * Stand-in for ExoPlayer's ListenerSet.IterationFinishedEvent: called per listener with the flags
 * of the events just delivered.
 */
package util;

import media.EventFlags;

public interface ListenerFlushAction {
    void dispatch(Object listener, EventFlags flags);
}
