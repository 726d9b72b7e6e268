/*
 * Stands in for AndroidX's ViewModelProvider for FirebaseAuthHelper's loader role: get(key, class)
 * gives the store's instance under key, creating and storing it with the factory when missing.
 */
package androidx.lifecycle;

import java.util.function.Function;

public class ViewModelProvider {
    private final ViewModelStore store;
    private final Function<Class<?>, Object> factory;

    public ViewModelProvider(ViewModelStore store, Function<Class<?>, Object> factory) {
        this.store = store;
        this.factory = factory;
    }

    public Object get(String key, Class<?> cls) {
        Object value = store.get(key);
        if (!cls.isInstance(value)) {
            value = factory.apply(cls);
            store.put(key, value);
        }
        return value;
    }
}
