/*
 * Stands in for two library classes under one name: Firebase components' ComponentContainer (b
 * returns the registered instance of a class) and data transport's EventInternal.Builder (g adds
 * a metadata entry, j builds the event).
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Map;

import store.EventInternal;

public class j_2 {
    private final Map<Class<?>, Object> components;
    private final String transportName;
    private final long eventMillis;
    private final byte[] payload;
    private final Map<String, String> metadata;

    public j_2(Map<Class<?>, Object> components) {
        this(components, null, 0L, null, new HashMap<>());
    }

    public j_2(String transportName, long eventMillis, byte[] payload, Map<String, String> metadata) {
        this(new HashMap<>(), transportName, eventMillis, payload, new HashMap<>(metadata));
    }

    private j_2(Map<Class<?>, Object> components, String transportName, long eventMillis, byte[] payload, Map<String, String> metadata) {
        this.components = components;
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.payload = payload;
        this.metadata = metadata;
    }

    public Object b(Class<?> type) {
        return components.get(type);
    }

    public j_2 g(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventInternal j() {
        return new EventInternal(transportName, eventMillis, payload, metadata);
    }
}
