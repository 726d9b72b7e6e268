/*
 * Stands in for a FlutterFire plugin's state: teardown drops its listeners, and the shared cache
 * holds what plugins keep between calls.
 */
package plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginState {
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public final List<Object> listeners = new ArrayList<>();

    public void teardown() {
        listeners.clear();
    }
}
