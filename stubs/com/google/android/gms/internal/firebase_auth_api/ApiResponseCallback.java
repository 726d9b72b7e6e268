/*
 * Stands in for Firebase Auth's backend response callback: onResponse gets a response, onError an
 * error name.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface ApiResponseCallback {
    void onResponse(ApiResponse response);

    void onError(String error);
}
