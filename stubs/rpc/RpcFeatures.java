/*
 * Stands in for Play services' cloud-messaging feature list.
 */
package rpc;

import com.google.android.gms.common.Feature;

public final class RpcFeatures {
    public static final Feature PROXY = new Feature("proxy", 1L);

    private RpcFeatures() {
    }
}
