/*
 * Stands in for Tink's HkdfHpkeKdf (package-private in hybrid.internal), the KDF of an HPKE KEM:
 * macAlgorithm is the HMAC's name such as "HmacSha256". Firebase Auth's shaded copy builds it with
 * a kind (26) and a flag, which are kept but not read.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class HkdfHpkeKdf {
    public final int kind;
    public final String macAlgorithm;
    public final boolean flag;

    public HkdfHpkeKdf(int kind, String macAlgorithm, boolean flag) {
        this.kind = kind;
        this.macAlgorithm = macAlgorithm;
        this.flag = flag;
    }
}
