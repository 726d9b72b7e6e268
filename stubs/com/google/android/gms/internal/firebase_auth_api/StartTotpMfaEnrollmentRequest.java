/*
 * Stands in for Firebase Auth's StartTotpMfaEnrollmentRequest.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class StartTotpMfaEnrollmentRequest extends StartMfaEnrollmentRequest {
}
