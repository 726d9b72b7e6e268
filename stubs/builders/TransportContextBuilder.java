/*
 * Stand-in for Firebase data transport's TransportContext.Builder: builds a transport.TransportContext
 * from the backend name, priority and extras set on it.
 */
package builders;

import transport.TransportContext;

public final class TransportContextBuilder extends ContextBuilder {
    @Override
    public TransportContext build() {
        return new TransportContext(backendName, priority, extras);
    }
}
