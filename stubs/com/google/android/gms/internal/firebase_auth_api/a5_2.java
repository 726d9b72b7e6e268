/*
 * Stands in for a Tink-internal value shared by two roles: the HKDF/HMAC choice of an HPKE KEM
 * (kind 26, name such as "HmacSha256") and the variant of AES-GCM-SIV / AES-SIV parameters.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class a5_2 {
    public final int a;
    public final String b;
    public final boolean c;

    public a5_2(int kind, String name, boolean flag) {
        this.a = kind;
        this.b = name;
        this.c = flag;
    }
}
