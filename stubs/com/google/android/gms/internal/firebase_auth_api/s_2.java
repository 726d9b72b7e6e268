/*
 * Stands in for Firebase Auth's request linking an email and password credential.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class s_2 extends m0_2 {
    public final credential.EmailCredential credential;
    public final String tenantId;

    public s_2(credential.EmailCredential credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }

    @Override
    public String a() {
        return "linkEmailAuthCredential";
    }
}
