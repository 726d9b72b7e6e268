/*
 * Stands in for the switch table javac makes for a switch over Tink's EllipticCurves.CurveType: the
 * entry at a curve's ordinal is the case number of that curve (P256 1, P384 2, P521 3).
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.subtle.EllipticCurves.CurveType;

public final class CurveTypeSwitchMap {
    public static final int[] $SwitchMap$com$google$crypto$tink$subtle$EllipticCurves$CurveType = new int[CurveType.values().length];

    static {
        $SwitchMap$com$google$crypto$tink$subtle$EllipticCurves$CurveType[CurveType.NIST_P256.ordinal()] = 1;
        $SwitchMap$com$google$crypto$tink$subtle$EllipticCurves$CurveType[CurveType.NIST_P384.ordinal()] = 2;
        $SwitchMap$com$google$crypto$tink$subtle$EllipticCurves$CurveType[CurveType.NIST_P521.ordinal()] = 3;
    }

    private CurveTypeSwitchMap() {
    }
}
