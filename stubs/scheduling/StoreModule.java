/*
 * The SQLite event store (store.EventStore) under the constructor its factory calls; the clocks
 * and the package-name provider are not used by the store's members.
 */
package scheduling;

public class StoreModule extends store.EventStore {
    public StoreModule(time.TimeSource wallClock, app.bridge.codec.CodecSource monotonicClock, StoreConfig config, EventStore schema, provision.Provider packageName) {
        super(config, schema);
    }
}
