/*
 * Stand-in for Firebase data transport's TransportContext: the backend, priority and extras that a
 * batch of events is sent with. builders.TransportContextBuilder builds it.
 */
package transport;

import builders.TransportContextBuilder;

public final class TransportContext {
    public final String backendName;
    public final EventPriority priority;
    public final byte[] extras;

    public TransportContext(String backendName, EventPriority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static TransportContextBuilder builder() {
        return new TransportContextBuilder();
    }
}
