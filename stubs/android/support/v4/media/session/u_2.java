/*
 * Stand-in for an obfuscated library class that merges several roles (gaps auth.md §2b). Here: the
 * provider that XChaCha20Poly1305Serializer.create builds for kind 14 from a context and a provider
 * configuration, neither of which is read. And AndroidX's ViewModelProvider for FirebaseAuthHelper's
 * loader role: w(class, key) gives the store's instance under key, creating and storing it with
 * the factory when missing.
 */
package android.support.v4.media.session;

import android.content.Context;

import androidx.lifecycle.a1_2;

import java.util.function.Function;

import config.ProviderConfig;

import providers.Provider;

public class u_2 implements Provider {
    private a1_2 store;
    private Function<Class<?>, Object> factory;

    public u_2(Context context, ProviderConfig config) {
    }

    public u_2(a1_2 store, Function<Class<?>, Object> factory) {
        this.store = store;
        this.factory = factory;
    }

    public Object w(Class<?> cls, String key) {
        Object value = store.get(key);
        if (!cls.isInstance(value)) {
            value = factory.apply(cls);
            store.put(key, value);
        }
        return value;
    }
}
