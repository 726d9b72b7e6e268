/*
 * Stands in for Firebase Auth's sign-in state: the API client (api) the fresh token of a sign-in
 * response goes to.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class SignInContext {
    public Object api;
}
