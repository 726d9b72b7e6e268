/*
 * Stands in for Firebase Auth's request runner: helper, the request, source the completion source.
 * There is no backend here, so running it completes the request with a network error (17020).
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.firebase.auth.FirebaseAuthHelper;

public class RequestRunner implements Runnable {
    public FirebaseAuthHelper helper;
    public ApiRequest request;
    public TaskCompletionSource source;

    @Override
    public void run() {
        new FirebaseAuthHelper(null, request, source, helper.kind).completeWithResult(null, new Status(17020, null, null, null));
    }
}
