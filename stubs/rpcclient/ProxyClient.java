/*
 * Stands in for Play services' cloud-messaging RPC client. The Play-services process is a plain
 * function from request to response bundle.
 */
package rpcclient;

import android.os.Bundle;

import java.util.function.Function;

import rpc.ProxyRequest;

public class ProxyClient extends com.google.android.gms.common.api.GoogleApi {
    public final Function<ProxyRequest, Bundle> service;

    public ProxyClient(Function<ProxyRequest, Bundle> service) {
        this.service = service;
    }
}
