/*
 * Stands in for firebase_auth's multi-factor registries: sessions and resolvers kept by id for the
 * later resolve and session calls.
 */
package io.flutter.plugins.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public final class FlutterFirebaseMultiFactor {
    public static final Map<String, Object> multiFactorSessionMap = new HashMap<>();
    public static final Map<String, Object> multiFactorResolverMap = new HashMap<>();
}
