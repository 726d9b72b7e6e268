/*
 * Stands in for Firebase Auth's sign-in token response: idToken and refreshToken.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class SignInTokenResponse implements ApiResponse {
    public String idToken;
    public String refreshToken;
}
