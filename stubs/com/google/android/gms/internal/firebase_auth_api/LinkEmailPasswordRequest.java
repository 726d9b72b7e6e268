/*
 * Stands in for Firebase Auth's request linking an email and password credential.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class LinkEmailPasswordRequest extends ApiRequest {
    public final credential.EmailCredential credential;
    public final String tenantId;

    public LinkEmailPasswordRequest(credential.EmailCredential credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }

    @Override
    public String name() {
        return "linkEmailAuthCredential";
    }
}
