/*
 * Stands in for Firebase Auth's start-MFA-enrollment response; phoneSessionInfo() gives the phone
 * session info.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class StartMfaEnrollmentResponse implements ApiResponse {
    private final Object sessionInfo;

    public StartMfaEnrollmentResponse(Object sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public Object phoneSessionInfo() {
        return sessionInfo;
    }
}
