/*
 * Stands in for Tink's EllipticCurves.CurveType (the NIST curves, same names and order).
 */
package com.google.android.gms.internal.firebase_auth_api;

public enum uh {
    NIST_P256, NIST_P384, NIST_P521
}
