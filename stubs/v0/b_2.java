/*
 * Stand-in for AndroidX DataStore's MutablePreferences: a live map `a`, a snapshot `a()`, a frozen
 * check `b()` and a setter `c(key, value)` that stores sets as unmodifiable copies.
 */
package v0;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class b_2 {
    public final Map<d_2, Object> a;
    public boolean frozen;

    public b_2(Map<d_2, Object> values) {
        this.a = new HashMap<>(values);
    }

    /** A copy of the current values, so callers may change `a` while iterating it. */
    public Map<d_2, Object> a() {
        return Collections.unmodifiableMap(new HashMap<>(a));
    }

    public void b() {
        if (frozen) {
            throw new IllegalStateException("Do not mutate preferences once returned to DataStore.");
        }
    }

    public void c(d_2 key, Object value) {
        b();
        if (value == null) {
            a.remove(key);
        } else if (value instanceof Set) {
            a.put(key, Collections.unmodifiableSet(new LinkedHashSet<>((Set<?>) value)));
        } else {
            a.put(key, value);
        }
    }
}
