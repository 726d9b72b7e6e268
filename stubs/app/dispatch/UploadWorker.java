/*
 * Stands in for data transport's Uploader: the event store and the client-health metrics store
 * (the same SQLite store in the library).
 */
package app.dispatch;

import store.EventStore;

public class UploadWorker {
    public final EventStore eventStore;
    public final EventStore metricsStore;

    public UploadWorker(EventStore eventStore, EventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
