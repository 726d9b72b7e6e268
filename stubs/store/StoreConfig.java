/*
 * Stands in for data transport's EventStoreConfig: how many events one upload batch loads.
 */
package store;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(200);

    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
