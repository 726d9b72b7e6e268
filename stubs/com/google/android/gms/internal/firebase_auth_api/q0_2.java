/*
 * Stands in for Tink's primitive factory interface: builds a primitive for a key handle.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface q0_2 {
    Object b(g5_2 keyHandle) throws GeneralSecurityException;
}
