/*
 * Stands in for Firebase Auth's request linking an email-link credential (one with a link code).
 */
package com.google.android.gms.internal.firebase_auth_api;

public class LinkEmailLinkRequest extends ApiRequest {
    public final credential.EmailCredential credential;

    public LinkEmailLinkRequest(credential.EmailCredential credential) {
        this.credential = credential;
    }

    @Override
    public String name() {
        return "linkEmailAuthCredential";
    }
}
