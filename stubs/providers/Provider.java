/*
 * Stand-in for the library's provider type that XChaCha20Poly1305Serializer.create returns.
 */
package providers;

public interface Provider {
}
