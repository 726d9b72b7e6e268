/*
 * Stand-in for a library key-value entry, whose key and value XChaCha20Poly1305Serializer reads
 * for kinds 10 and 11.
 */
package entries;

public final class Entry {
    public final Object key;
    public final Object value;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
