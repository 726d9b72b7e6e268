/*
 * Stands in for Play services' client bound to the sign-in (credential) service.
 */
package identity;

public class CredentialServiceClient extends common.BaseClient {
    public CredentialServiceClient(CredentialServiceProxy service) {
        super(service);
    }
}
