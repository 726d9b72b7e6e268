/*
 * Stands in for Firebase Auth's request linking an email-link credential (one with a link code).
 */
package com.google.android.gms.internal.firebase_auth_api;

public class o_2 extends m0_2 {
    public final credential.EmailCredential credential;

    public o_2(credential.EmailCredential credential) {
        this.credential = credential;
    }

    @Override
    public String a() {
        return "linkEmailAuthCredential";
    }
}
