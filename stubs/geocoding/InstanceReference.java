/*
 * Stands in for the geocoding plugin's weak reference to an instance known to Dart.
 */
package geocoding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class InstanceReference extends WeakReference<Object> {
    public InstanceReference(Object instance, ReferenceQueue<Object> queue) {
        super(instance, queue);
    }
}
