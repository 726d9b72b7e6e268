/*
 * Stands in for Firebase Auth's phone-request preparation; nothing to prepare here.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class PhoneRequestSetup {
    private PhoneRequestSetup() {
    }

    public static void prepare() {
    }
}
