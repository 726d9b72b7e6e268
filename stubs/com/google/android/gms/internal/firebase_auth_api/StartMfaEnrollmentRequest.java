/*
 * Stands in for Firebase Auth's start-MFA-enrollment request; StartPhoneMfaEnrollmentRequest is
 * the phone form, StartTotpMfaEnrollmentRequest TOTP.
 */
package com.google.android.gms.internal.firebase_auth_api;

public abstract class StartMfaEnrollmentRequest {
}
