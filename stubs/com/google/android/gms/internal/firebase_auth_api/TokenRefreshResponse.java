/*
 * Stands in for Firebase Auth's token refresh response: idToken and refreshToken.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class TokenRefreshResponse implements ApiResponse {
    public String idToken;
    public String refreshToken;
}
