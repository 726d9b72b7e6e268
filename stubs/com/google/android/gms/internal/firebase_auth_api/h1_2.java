/*
 * Stands in for Firebase Auth's sign-in token response: a the id token, b the refresh token.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class h1_2 implements ApiResponse {
    public String a;
    public String b;
}
