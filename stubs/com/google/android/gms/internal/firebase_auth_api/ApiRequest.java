/*
 * Stands in for Firebase Auth's API request: app and user, userCallback and errorCallback the
 * callbacks, pendingCredential a pending credential and pendingEmail its hint (set on a credential
 * conflict), pendingMultiFactor a pending multi-factor state; name() names the operation.
 */
package com.google.android.gms.internal.firebase_auth_api;

public abstract class ApiRequest {
    public firebase.AppInstance app;
    public user.AuthUser user;
    public user.UserCallback userCallback;
    public user.UserErrorCallback errorCallback;
    public credential.Credential pendingCredential;
    public String pendingEmail;
    public PendingMultiFactor pendingMultiFactor;

    public abstract String name();
}
