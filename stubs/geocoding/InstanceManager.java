/*
 * Stands in for the geocoding plugin's Pigeon instance manager: instances known to Dart by
 * identifier, held weakly and strongly; the release task polls the reference queue every
 * clearInterval until stopped. Instances the host hands to Dart get identifiers from 65536 up.
 */
package geocoding;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import app.dispatch.BackgroundTask;

public class InstanceManager {
    public boolean stopped;
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Map<InstanceReference, Long> identifiers = new HashMap<>();
    public final Map<Long, InstanceReference> weakInstances = new HashMap<>();
    public final Map<Long, Object> strongInstances = new HashMap<>();
    public final Listener finalizationListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BackgroundTask releaseTask = new BackgroundTask(this, 7);
    public final long clearInterval = 3000L;
    // Identifiers of instances the host adds start above those Dart creates.
    private long nextIdentifier = 65536L;

    public InstanceManager(InstanceManagerApi api) {
        finalizationListener = new Listener(api);
        handler.postDelayed(releaseTask, clearInterval);
    }

    /** Drops Dart's strong reference to an instance, returning it. */
    public Object remove(long identifier) {
        return strongInstances.remove(identifier);
    }

    /** The identifier of an instance held strongly for Dart, adding it under a new one when it has none yet. */
    public long identifierFor(Object instance) {
        for (Map.Entry<InstanceReference, Long> entry : identifiers.entrySet()) {
            if (entry.getKey().get() == instance) {
                strongInstances.put(entry.getValue(), instance);
                return entry.getValue();
            }
        }
        long identifier = nextIdentifier++;
        InstanceReference reference = new InstanceReference(instance, referenceQueue);
        identifiers.put(reference, identifier);
        weakInstances.put(identifier, reference);
        strongInstances.put(identifier, instance);
        return identifier;
    }

    /** Forgets every instance. */
    public void clear() {
        identifiers.clear();
        weakInstances.clear();
        strongInstances.clear();
    }

    /** Holds the API told when an instance is finalized. */
    public static class Listener {
        public final InstanceManagerApi value;

        public Listener(InstanceManagerApi value) {
            this.value = value;
        }
    }
}
