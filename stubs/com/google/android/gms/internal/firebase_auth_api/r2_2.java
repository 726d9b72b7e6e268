/*
 * Stands in for Firebase Auth's token refresh response: a the id token, b the refresh token.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class r2_2 implements ApiResponse {
    public String a;
    public String b;
}
