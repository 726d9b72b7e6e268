/*
 * Stands in for Tink's KeysetHandle, only for its Entry: an entry of a keyset; a() gives the key it
 * holds (getKey in Tink).
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class KeysetHandle {
    private KeysetHandle() {
    }

    public static class Entry {
        private final d5_2 key;

        public Entry(d5_2 key) {
            this.key = key;
        }

        public d5_2 a() {
            return key;
        }
    }
}
