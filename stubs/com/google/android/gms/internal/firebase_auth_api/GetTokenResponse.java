/*
 * Stands in for Firebase Auth's token record (GetTokenResponse): refresh token, access (id) token,
 * lifetime in seconds, token type.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class GetTokenResponse {
    public final String refreshToken;
    public final String accessToken;
    public final Long expiresIn;
    public final String tokenType;

    public GetTokenResponse(String refreshToken, String accessToken, Long expiresIn, String tokenType) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
    }
}
