/*
 * Stands in for Firebase Auth's phone-request preparation; nothing to prepare here.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class s0 {
    private s0() {
    }

    public static void a() {
    }
}
