/*
 * Stand-in for ExoPlayer's ListenerSet: sendEvent delivers an event to every listener, then the
 * flush action gets the event's flags; after release() nothing is delivered.
 */
package util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import media.EventFlags;

public final class ListenerSet {
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final ListenerFlushAction flushAction;
    private boolean released;

    public ListenerSet(ListenerFlushAction flushAction) {
        this.flushAction = flushAction;
    }

    public void add(Object listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    public void sendEvent(int eventFlag, ListenerAction event) {
        for (Object listener : listeners) {
            event.invoke(listener);
            if (flushAction != null) {
                flushAction.dispatch(listener, new EventFlags(eventFlag));
            }
        }
    }

    public void release() {
        released = true;
        listeners.clear();
    }
}
