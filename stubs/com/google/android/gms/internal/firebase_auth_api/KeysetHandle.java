/*
 * Stands in for Tink's KeysetHandle, only for its Entry: an entry of a keyset; getKey() gives the key
 * it holds.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class KeysetHandle {
    private KeysetHandle() {
    }

    public static class Entry {
        private final com.google.crypto.tink.Key key;

        public Entry(com.google.crypto.tink.Key key) {
            this.key = key;
        }

        public com.google.crypto.tink.Key getKey() {
            return key;
        }
    }
}
