/*
 * Stands in for Tink's key handle: gives the key it holds.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class g5_2 {
    private final d5_2 key;

    public g5_2(d5_2 key) {
        this.key = key;
    }

    public d5_2 a() {
        return key;
    }
}
