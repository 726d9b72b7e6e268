/*
 * Stands in for Firebase components' ComponentContainer: get returns the registered instance of a
 * class.
 */
package com.google.firebase.components;

import java.util.Map;

public class ComponentContainer {
    private final Map<Class<?>, Object> components;

    public ComponentContainer(Map<Class<?>, Object> components) {
        this.components = components;
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
