/*
 * Stands in for data transport's EventInternal: one stored event with its metadata, and its
 * Builder (addMetadata adds a metadata entry, build builds the event).
 */
package store;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Only transport name, event time, payload and metadata are kept, while the library's
 * EventInternal also holds an uptime and an optional code.
 */
public class EventInternal {
    public final String transportName;
    public final long eventMillis;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, long eventMillis, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.payload = payload;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public Builder toBuilder() {
        return new Builder(transportName, eventMillis, payload, metadata);
    }

    public static class Builder {
        private final String transportName;
        private final long eventMillis;
        private final byte[] payload;
        private final Map<String, String> metadata;

        public Builder(String transportName, long eventMillis, byte[] payload, Map<String, String> metadata) {
            this.transportName = transportName;
            this.eventMillis = eventMillis;
            this.payload = payload;
            this.metadata = new HashMap<>(metadata);
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public EventInternal build() {
            return new EventInternal(transportName, eventMillis, payload, metadata);
        }
    }
}
