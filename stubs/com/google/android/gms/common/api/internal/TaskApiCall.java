/*
 * Stands in for Play services' TaskApiCall: the remote step, the features it needs and its method
 * key.
 */
package com.google.android.gms.common.api.internal;

import calls.RemoteCall;
import features.ApiFeature;

public class TaskApiCall {
    public final RemoteCall remoteCall;
    public final ApiFeature[] features;
    public final int methodKey;

    public TaskApiCall(RemoteCall remoteCall, ApiFeature[] features, int methodKey) {
        this.remoteCall = remoteCall;
        this.features = features;
        this.methodKey = methodKey;
    }
}
