/*
 * Stands in for data transport's EventInternal: one stored event with its metadata.
 */
package store;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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

    public com.google.android.gms.internal.firebase_auth_api.j_2 toBuilder() {
        return new com.google.android.gms.internal.firebase_auth_api.j_2(transportName, eventMillis, payload, metadata);
    }
}
