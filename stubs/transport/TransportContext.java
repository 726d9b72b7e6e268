/*
 * Stand-in for Firebase data transport's TransportContext, the concrete class that
 * builders.TransportContextBuilder builds; its fields and builder() come from runtime.TransportContext.
 */
package transport;

public final class TransportContext extends runtime.TransportContext {
    public TransportContext(String backendName, EventPriority priority, byte[] extras) {
        super(backendName, priority, extras);
    }
}
