/*
 * Stands in for Firebase Auth's request linking a phone credential.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class LinkPhoneCredentialRequest extends ApiRequest {
    public final credential.PhoneCredential credential;

    public LinkPhoneCredentialRequest(credential.PhoneCredential credential, int flags) {
        this.credential = credential;
    }

    @Override
    public String name() {
        return "linkPhoneAuthCredential";
    }
}
