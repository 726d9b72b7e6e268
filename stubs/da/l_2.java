/*
 * Stands in for firebase_auth's multi-factor registries: sessions (b) and resolvers (c) kept by id
 * for the later resolve and session calls.
 */
package da;

import java.util.HashMap;
import java.util.Map;

public final class l_2 {
    public static final Map<String, Object> b = new HashMap<>();
    public static final Map<String, Object> c = new HashMap<>();
}
