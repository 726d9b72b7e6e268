/*
 * Stands in for a Tink key format built from AES parameters: a key size in bytes and a variant.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class i6_2 {
    public final int a;
    public final Variant b;

    public i6_2(int keySize, Variant variant) {
        this.a = keySize;
        this.b = variant;
    }
}
