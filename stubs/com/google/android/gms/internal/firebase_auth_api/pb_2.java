/*
 * Stands in for Tink's AES-CMAC PRF (the small-input side of FirebaseAuthHelper.a); hands on to a
 * Tink Prf such as subtle.PrfAesCmac. Its failures pass through unchanged.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.prf.Prf;

public class pb_2 {
    private final Prf prf;

    public pb_2(Prf prf) {
        this.prf = prf;
    }

    public byte[] a(byte[] data, int outputLength) {
        try {
            return prf.compute(data, outputLength);
        } catch (GeneralSecurityException e) {
            throw pb_2.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
