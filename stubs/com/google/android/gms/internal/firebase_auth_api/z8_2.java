/*
 * Stands in for Tink's HPKE identifiers; the values are Tink's own (hybrid.internal.HpkeUtil).
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.hybrid.internal.HpkeUtil;

public final class z8_2 {
    public static final byte[] b = HpkeUtil.X25519_HKDF_SHA256_KEM_ID;
    public static final byte[] c = HpkeUtil.P256_HKDF_SHA256_KEM_ID;
    public static final byte[] d = HpkeUtil.P384_HKDF_SHA384_KEM_ID;
    public static final byte[] e_2 = HpkeUtil.P521_HKDF_SHA512_KEM_ID;
    public static final byte[] f = HpkeUtil.HKDF_SHA256_KDF_ID;
    public static final byte[] g = HpkeUtil.HKDF_SHA384_KDF_ID;
    public static final byte[] h = HpkeUtil.HKDF_SHA512_KDF_ID;

    private z8_2() {
    }
}
