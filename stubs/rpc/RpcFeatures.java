/*
 * Stands in for Play services' cloud-messaging feature list.
 */
package rpc;

import features.ApiFeature;

public final class RpcFeatures {
    public static final ApiFeature PROXY = new ApiFeature("proxy", 1L);

    private RpcFeatures() {
    }
}
