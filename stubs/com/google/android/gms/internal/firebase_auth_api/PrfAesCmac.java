/*
 * Stands in for Tink's prf.internal.PrfAesCmac, the small-input side of FirebaseAuthHelper.compute;
 * hands on to a Tink Prf such as subtle.PrfAesCmac. Its failures pass through unchanged, though
 * compute declares none.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.prf.Prf;

public class PrfAesCmac {
    private final Prf prf;

    public PrfAesCmac(Prf prf) {
        this.prf = prf;
    }

    public byte[] compute(byte[] data, int outputLength) {
        try {
            return prf.compute(data, outputLength);
        } catch (GeneralSecurityException e) {
            throw PrfAesCmac.<RuntimeException>sneaky(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
