/*
 * Stands in for Firebase Auth's request runner: a helper, b the request, c the completion source.
 * There is no backend here, so running it completes the request with a network error (17020).
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.firebase.auth.FirebaseAuthHelper;

public class o0 implements Runnable {
    public FirebaseAuthHelper a;
    public m0_2 b;
    public TaskCompletionSource c;

    @Override
    public void run() {
        new FirebaseAuthHelper(null, b, c, a.kind).completeWithResult(null, new Status(17020, null, null, null));
    }
}
