/*
 * Stands in for Dagger's Factory: supplies a value.
 */
package di;

public interface Factory {
    Object get();
}
