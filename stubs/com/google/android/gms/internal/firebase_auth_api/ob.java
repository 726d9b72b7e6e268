/*
 * Stands in for Tink's PRF interface as FirebaseAuthHelper implements it.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface ob {
    byte[] a(byte[] data, int outputLength) throws GeneralSecurityException;
}
