/*
 * Stand-in for AndroidX DataStore's MutablePreferences: a live map `preferencesMap`, a snapshot
 * `asMap()`, a frozen check `checkNotFrozen()` and a setter `setUnchecked(key, value)` that stores
 * sets as unmodifiable copies.
 */
package androidx.datastore.preferences.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MutablePreferences {
    public final Map<Preferences.Key, Object> preferencesMap;
    public boolean frozen;

    public MutablePreferences(Map<Preferences.Key, Object> values) {
        this.preferencesMap = new HashMap<>(values);
    }

    /** A copy of the current values, so callers may change `preferencesMap` while iterating it. */
    public Map<Preferences.Key, Object> asMap() {
        return Collections.unmodifiableMap(new HashMap<>(preferencesMap));
    }

    public void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Do not mutate preferences once returned to DataStore.");
        }
    }

    public void setUnchecked(Preferences.Key key, Object value) {
        checkNotFrozen();
        if (value == null) {
            preferencesMap.remove(key);
        } else if (value instanceof Set) {
            preferencesMap.put(key, Collections.unmodifiableSet(new LinkedHashSet<>((Set<?>) value)));
        } else {
            preferencesMap.put(key, value);
        }
    }
}
