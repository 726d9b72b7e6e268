/*
 * Stands in for Firebase Auth's StartPhoneMfaEnrollmentRequest.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class StartPhoneMfaEnrollmentRequest extends StartMfaEnrollmentRequest {
}
