/*
 * Stands in for FirebaseAuth: one instance per app, holding that app in app.
 */
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

import firebase.AppInstance;

public class FirebaseAuth {
    private static final Map<AppInstance, FirebaseAuth> INSTANCES = new HashMap<>();
    public final AppInstance app;

    private FirebaseAuth(AppInstance app) {
        this.app = app;
    }

    /**
     * Cached in a static map, whereas the real FirebaseAuth gets its instance from the app's
     * components.
     */
    public static FirebaseAuth getInstance(AppInstance app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app);
            if (auth == null) {
                auth = new FirebaseAuth(app);
                INSTANCES.put(app, auth);
            }
            return auth;
        }
    }
}
