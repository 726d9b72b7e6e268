/*
 * Stands in for Firebase Auth's start-MFA-enrollment request; g2_2 is the phone form, i2_2 TOTP.
 */
package com.google.android.gms.internal.firebase_auth_api;

public abstract class c2_2 {
}
