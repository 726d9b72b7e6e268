/*
 * Stands in for Firebase Messaging's GmsRpc: the installations client, the Firebase app and the
 * Play-services RPC client a token request goes through.
 */
package plugins;

public class MessagingRpc {
    public final Object installations;
    public final Object firebaseApp;
    public final Object rpcClient;

    public MessagingRpc(Object installations, Object firebaseApp, Object rpcClient) {
        this.installations = installations;
        this.firebaseApp = firebaseApp;
        this.rpcClient = rpcClient;
    }
}
