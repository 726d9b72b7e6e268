/*
 * Stands in for Firebase Auth's backend response callback: o gets a response, zza_2 an error name.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface sa_2 {
    void o(j0_2 response);

    void zza_2(String error);
}
