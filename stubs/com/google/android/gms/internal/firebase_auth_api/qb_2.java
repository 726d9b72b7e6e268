/*
 * Stands in for Tink's AES-CMAC PRF used for large inputs; the same wrapper as pb_2.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.prf.Prf;

public final class qb_2 extends pb_2 {
    public qb_2(Prf prf) {
        super(prf);
    }
}
