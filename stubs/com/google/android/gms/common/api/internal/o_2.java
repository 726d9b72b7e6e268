/*
 * Stands in for Play services' TaskApiCall.Builder: d = features, c = remote step, b = method key;
 * a() builds the call.
 */
package com.google.android.gms.common.api.internal;

import calls.RemoteCall;
import features.ApiFeature;

public class o_2 {
    public ApiFeature[] d;
    public RemoteCall c;
    public int b;

    public static o_2 b() {
        return new o_2();
    }

    public TaskApiCall a() {
        return new TaskApiCall(c, d, b);
    }
}
