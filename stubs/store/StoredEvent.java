/*
 * Stands in for data transport's PersistedEvent: a stored event with its row id and context.
 */
package store;

import transport.TransportContext;

public class StoredEvent {
    public final long id;
    public final TransportContext context;
    public final EventInternal event;

    public StoredEvent(long id, TransportContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
