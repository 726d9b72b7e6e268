/*
 * Stands in for Tink's key handle: gives the key it holds.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class g5_2 {
    private final com.google.crypto.tink.Key key;

    public g5_2(com.google.crypto.tink.Key key) {
        this.key = key;
    }

    public com.google.crypto.tink.Key a() {
        return key;
    }
}
