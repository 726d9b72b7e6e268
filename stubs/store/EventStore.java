/*
 * Stands in for data transport's SQLiteEventStore: reads a transport context's events, deletes by
 * id lists and counts dropped events, all on the schema manager's SQLite database.
 */
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;

import report.DropReason;
import transport.TransportContext;

public class EventStore {
    public final StoreConfig config;
    private final scheduling.EventStore schema;

    // The clocks and the package-name provider are not used by the store's members.
    public EventStore(time.TimeSource wallClock, app.bridge.codec.CodecSource monotonicClock, StoreConfig config,
            scheduling.EventStore schema, provision.Provider packageName) {
        this.config = config;
        this.schema = schema;
    }

    public SQLiteDatabase getDatabase() {
        return schema.getWritableDatabase();
    }

    /** Up to limit events of the context, oldest first; none when the context is unknown. */
    public ArrayList loadEvents(SQLiteDatabase database, TransportContext context, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        String extras = context.extras == null ? null : Base64.encodeToString(context.extras, Base64.DEFAULT);
        String sql = "SELECT e._id, e.transport_name, e.timestamp_ms, e.payload FROM events AS e, transport_contexts AS t"
                + " WHERE e.context_id = t._id AND t.backend_name = ? AND t.priority = ? AND ";
        String backend = context.backendName;
        String priority = String.valueOf(context.priority.ordinal());
        Cursor cursor = extras == null
                ? database.rawQuery(sql + "t.extras IS NULL ORDER BY e._id LIMIT ?", new String[]{backend, priority, String.valueOf(limit)})
                : database.rawQuery(sql + "t.extras = ? ORDER BY e._id LIMIT ?", new String[]{backend, priority, extras, String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                events.add(new StoredEvent(cursor.getLong(0), context, new EventInternal(cursor.getString(1), cursor.getLong(2), cursor.getBlob(3), Collections.emptyMap())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** "(4,7)" for the events with ids 4 and 7. */
    public static String toIdList(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        for (Object event : events) {
            if (ids.length() > 1) {
                ids.append(',');
            }
            ids.append(((StoredEvent) event).id);
        }
        return ids.append(')').toString();
    }

    /** Adds count to the events dropped for the log source and reason. */
    public void recordDropped(int count, DropReason reason, String logSource) {
        getDatabase().execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)"
                + " ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[]{logSource, reason.number, count});
    }
}
