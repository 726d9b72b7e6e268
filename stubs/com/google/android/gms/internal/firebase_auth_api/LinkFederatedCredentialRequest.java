/*
 * Stands in for Firebase Auth's request linking any other (federated) credential.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class LinkFederatedCredentialRequest extends ApiRequest {
    public final credential.Credential credential;

    public LinkFederatedCredentialRequest(credential.Credential credential) {
        this.credential = credential;
    }

    @Override
    public String name() {
        return "linkFederatedCredential";
    }
}
