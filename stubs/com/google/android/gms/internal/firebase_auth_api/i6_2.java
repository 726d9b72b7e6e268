/*
 * Stands in for one of Tink's AES-GCM-SIV and AES-SIV parameters (FirebaseAuthHelper builds both
 * the same way, so which one this is cannot be read from its use): a key size in bytes and a
 * variant.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class i6_2 {
    public final int keySizeBytes;
    public final Variant variant;

    public i6_2(int keySizeBytes, Variant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
