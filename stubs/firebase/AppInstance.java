/*
 * Stands in for FirebaseApp: apps registered by name in this process, each with its options.
 * getInstance fails with IllegalStateException for an unknown or deleted name; checkActive() and
 * checkNotDeleted() both fail once the app is deleted.
 */
package firebase;

import java.util.HashMap;
import java.util.Map;

public class AppInstance {
    private static final Map<String, AppInstance> APPS = new HashMap<>();
    public final String name;
    public final AppOptions options;
    private boolean deleted;

    private AppInstance(String name, AppOptions options) {
        this.name = name;
        this.options = options;
    }

    public static AppInstance initializeApp(AppOptions options, String name) {
        synchronized (APPS) {
            AppInstance app = new AppInstance(name, options);
            APPS.put(name, app);
            return app;
        }
    }

    public static AppInstance getInstance(String name) {
        synchronized (APPS) {
            AppInstance app = APPS.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public void checkActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp " + name + " was deleted");
        }
    }

    public void checkNotDeleted() {
        checkActive();
    }

    public void delete() {
        synchronized (APPS) {
            deleted = true;
            APPS.remove(name);
        }
    }
}
