/*
 * Stands in for Play services' cloud-messaging proxy request.
 */
package rpc;

public class ProxyRequest {
    public final String senderId;
    public final String projectId;
    public final String appId;
    public final String fid;
    public final String token;

    public ProxyRequest(String senderId, String projectId, String appId, String fid, String token) {
        this.senderId = senderId;
        this.projectId = projectId;
        this.appId = appId;
        this.fid = fid;
        this.token = token;
    }
}
