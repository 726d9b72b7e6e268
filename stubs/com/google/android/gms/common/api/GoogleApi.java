/*
 * Stands in for Play services' GoogleApi: doCall(method, call) runs the call's remote step against
 * this client and returns the task it completes.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class GoogleApi {
    public Task doCall(int method, TaskApiCall call) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        call.remoteCall.accept(this, source);
        return source.getTask();
    }
}
