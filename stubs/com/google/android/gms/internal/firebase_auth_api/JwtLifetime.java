/*
 * Stands in for Firebase Auth's token-lifetime helper: seconds(jwt) gives the seconds from the
 * token's "iat" to its "exp" claim, read from the base64url middle part of the JWT.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.firebase.auth.FirebaseAuthHelper;

public class JwtLifetime {
    public static long seconds(String jwt) {
        String claims = new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8);
        try {
            FirebaseAuthHelper token = FirebaseAuthHelper.parseToken(claims);
            return (Long) token.secondary - (Long) token.payload;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
