/*
 * Stands in for Play services' TaskApiCall: the remote step, the features it needs and its method
 * key. Builder collects the three and build() makes the call.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public class TaskApiCall {
    public final calls.RemoteCall remoteCall;
    public final Feature[] features;
    public final int methodKey;

    public TaskApiCall(calls.RemoteCall remoteCall, Feature[] features, int methodKey) {
        this.remoteCall = remoteCall;
        this.features = features;
        this.methodKey = methodKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Feature[] features;
        public calls.RemoteCall remoteCall;
        public int methodKey;

        public TaskApiCall build() {
            return new TaskApiCall(remoteCall, features, methodKey);
        }
    }
}
