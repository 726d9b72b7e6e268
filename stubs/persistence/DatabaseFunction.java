/*
 * Stand-in for Firebase data transport's SQLiteEventStore.Function under the name
 * XChaCha20Poly1305Serializer uses; the same type as store.DatabaseFunction (gaps decision 8).
 */
package persistence;

public interface DatabaseFunction extends store.DatabaseFunction {
}
