/*
 * Stands in for javax.inject.Provider as data transport uses it: supplies a value.
 */
package provision;

public interface Provider {
    Object get();
}
