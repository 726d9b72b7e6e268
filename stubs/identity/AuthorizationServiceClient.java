/*
 * Stands in for Play services' client bound to the authorization service.
 */
package identity;

public class AuthorizationServiceClient extends common.BaseClient {
    public AuthorizationServiceClient(AuthorizationServiceProxy service) {
        super(service);
    }
}
