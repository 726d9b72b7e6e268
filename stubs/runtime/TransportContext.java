/*
 * Stand-in for Firebase data transport's TransportContext: the backend, priority and extras that a
 * batch of events is sent with. transport.TransportContext is the one concrete class; this is its
 * abstract supertype, the type the event store and MultiCallback use (gaps decision 8).
 */
package runtime;

import builders.TransportContextBuilder;

import transport.EventPriority;

public abstract class TransportContext {
    public final String backendName;
    public final EventPriority priority;
    public final byte[] extras;

    protected TransportContext(String backendName, EventPriority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static TransportContextBuilder builder() {
        return new TransportContextBuilder();
    }
}
