/*
 * Stands in for Firebase Auth's token record: refresh token, id token, lifetime in seconds, type.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class q1_2 {
    public final String a;
    public final String b;
    public final Long c;
    public final String d;

    public q1_2(String refreshToken, String idToken, Long expiresIn, String tokenType) {
        this.a = refreshToken;
        this.b = idToken;
        this.c = expiresIn;
        this.d = tokenType;
    }
}
