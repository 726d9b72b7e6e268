/*
 * Stand-in for the library type that XChaCha20Poly1305Serializer.apply passes through unchanged
 * for kind 12 and the other kinds without a case.
 */
package tasks;

public interface TaskResult {
}
