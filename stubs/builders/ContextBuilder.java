/*
 * Stand-in for Firebase data transport's TransportContext.Builder, as MultiCallback declares it:
 * the abstract supertype of builders.TransportContextBuilder (gaps decision 8).
 */
package builders;

import transport.EventPriority;

public abstract class ContextBuilder {
    String backendName;
    public EventPriority priority;
    public byte[] extras;

    public ContextBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public abstract runtime.TransportContext build();
}
