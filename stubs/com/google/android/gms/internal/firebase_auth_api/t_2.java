/*
 * Stands in for Firebase Auth's request linking a phone credential.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class t_2 extends m0_2 {
    public final credential.PhoneCredential credential;

    public t_2(credential.PhoneCredential credential, int flags) {
        this.credential = credential;
    }

    @Override
    public String a() {
        return "linkPhoneAuthCredential";
    }
}
