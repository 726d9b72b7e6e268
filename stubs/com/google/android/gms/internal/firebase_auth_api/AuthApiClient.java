/*
 * Stands in for Firebase Auth's API client: lookupAccount(token, ...) would look up the account
 * with the fresh token; with no backend here it hands the token to the callback as the call's
 * result.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class AuthApiClient {
    public void lookupAccount(GetTokenResponse token, Object user, Object detail, Boolean created, Object extra, ApiCallback callback, ApiResponseCallback listener) {
        callback.onResult(token);
    }
}
