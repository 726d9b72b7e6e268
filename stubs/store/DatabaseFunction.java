/*
 * Stands in for data transport's SQLiteEventStore.Function: a step run on the database.
 */
package store;

public interface DatabaseFunction {
    Object apply(Object input);
}
