/*
 * Stand-in for Firebase data transport's TransportContext.Builder: builds a transport.TransportContext
 * from the backend name, priority and extras set on it.
 */
package builders;

import transport.EventPriority;
import transport.TransportContext;

public final class TransportContextBuilder {
    String backendName;
    public EventPriority priority;
    public byte[] extras;

    public TransportContextBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public TransportContext build() {
        return new TransportContext(backendName, priority, extras);
    }
}
