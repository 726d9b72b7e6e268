/*
 * Stands in for Tink's prf.internal.PrfAesCmacConscrypt, the large-input side of
 * FirebaseAuthHelper.compute; the same wrapper as PrfAesCmac.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.prf.Prf;

public final class PrfAesCmacConscrypt extends PrfAesCmac {
    public PrfAesCmacConscrypt(Prf prf) {
        super(prf);
    }
}
