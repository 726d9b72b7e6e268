/*
 * Stand-in for the library type that XChaCha20Poly1305Serializer's kind 12 constructor takes (and
 * does not keep).
 */
package tasks;

public interface TaskContext {
}
