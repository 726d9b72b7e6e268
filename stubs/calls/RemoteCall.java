/*
 * Stands in for Firebase Messaging's proxy remote call: kind 5 sends the request to the client's
 * Play-services side and completes the task with its response.
 */
package calls;

import com.google.android.gms.tasks.TaskCompletionSource;

import rpc.ProxyRequest;
import rpcclient.ProxyClient;

public class RemoteCall {
    public final int kind;
    public final com.google.android.gms.common.api.GoogleApi client;
    public final ProxyRequest request;

    public RemoteCall(int kind, com.google.android.gms.common.api.GoogleApi client, ProxyRequest request) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }

    public void accept(com.google.android.gms.common.api.GoogleApi api, TaskCompletionSource<Object> source) {
        try {
            source.setResult(((ProxyClient) api).service.apply(request));
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }
}
