/*
 * Stands in for Firebase Auth's error callback taking a backend error name.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface ApiErrorCallback {
    void onError(String error);
}
