/*
 * Stands in for a Tink key template built from AES parameters: a key size in bytes and a variant.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class r7_2 {
    public final int a;
    public final Variant b;

    public r7_2(int keySize, Variant variant) {
        this.a = keySize;
        this.b = variant;
    }
}
