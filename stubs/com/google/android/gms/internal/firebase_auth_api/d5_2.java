/*
 * Stands in for Tink's Key type, and for the token-lifetime helper i(jwt): the seconds from the
 * token's "iat" to its "exp" claim, read from the base64url middle part of the JWT.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.firebase.auth.FirebaseAuthHelper;

public class d5_2 {
    public static long i(String jwt) {
        String claims = new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8);
        try {
            FirebaseAuthHelper token = FirebaseAuthHelper.parseToken(claims);
            return (Long) token.secondary - (Long) token.payload;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
