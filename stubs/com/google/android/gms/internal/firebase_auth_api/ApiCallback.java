/*
 * Stands in for Firebase Auth's internal result callback: a failure status (onFailure), a plain
 * completion (onSuccess), a result object (onResult), or an MFA enrollment response
 * (onMfaEnrollmentStarted).
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public interface ApiCallback {
    void onFailure(Status status);

    void onSuccess();

    void onResult(Object result);

    void onMfaEnrollmentStarted(StartMfaEnrollmentResponse response);
}
