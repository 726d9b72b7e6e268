/*
 * The event-store configuration under the name the store factory uses (store.StoreConfig).
 */
package scheduling;

public class StoreConfig extends store.StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(store.StoreConfig.DEFAULT.loadBatchSize);

    public StoreConfig(int loadBatchSize) {
        super(loadBatchSize);
    }
}
