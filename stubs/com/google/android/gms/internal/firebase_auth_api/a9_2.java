/*
 * Stands in for the switch table javac makes for a switch over uh: the entry at a curve's ordinal
 * is Tink's CurveType position of the same curve plus one (P256 1, P384 2, P521 3).
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.subtle.EllipticCurves;

public final class a9_2 {
    public static final int[] $SwitchMap$com$google$android$gms$internal$firebase_auth_api$uh = new int[uh.values().length];

    static {
        for (uh curve : uh.values()) {
            $SwitchMap$com$google$android$gms$internal$firebase_auth_api$uh[curve.ordinal()] = EllipticCurves.CurveType.valueOf(curve.name()).ordinal() + 1;
        }
    }

    private a9_2() {
    }
}
