/*
 * Stands in for Firebase Auth's request linking any other (federated) credential.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class u_2 extends m0_2 {
    public final credential.Credential credential;

    public u_2(credential.Credential credential) {
        this.credential = credential;
    }

    @Override
    public String a() {
        return "linkFederatedCredential";
    }
}
