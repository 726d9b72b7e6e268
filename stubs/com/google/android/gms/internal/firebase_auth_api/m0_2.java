/*
 * Stands in for Firebase Auth's API request: c the app, d the user, e_2 and f the callbacks,
 * n a pending credential and o its hint (set on a credential conflict), p a pending multi-factor
 * state; a() names the operation.
 */
package com.google.android.gms.internal.firebase_auth_api;

public abstract class m0_2 {
    public core.AppInstance c;
    public user.AuthUser d;
    public user.UserCallback e_2;
    public user.UserErrorCallback f;
    public credential.Credential n;
    public String o;
    public s8_2 p;

    public abstract String a();
}
