/*
 * Stands in for one of Tink's primitive interfaces; only its class object is used, as a key of
 * the primitive registry.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface v4_2 {
}
