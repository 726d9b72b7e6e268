/*
 * Stands in for Firebase Auth's start-MFA-enrollment response; a() gives the phone session info.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class b2_2 implements ApiResponse {
    private final Object sessionInfo;

    public b2_2(Object sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public Object a() {
        return sessionInfo;
    }
}
