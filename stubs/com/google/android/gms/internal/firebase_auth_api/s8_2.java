/*
 * Stands in for Firebase Auth's pending multi-factor state: b the session id, c the enrolled
 * factors, d the hint (or the API client in the token role).
 */
package com.google.android.gms.internal.firebase_auth_api;

public class s8_2 {
    public Object b;
    public Object c;
    public Object d;
}
