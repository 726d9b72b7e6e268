/*
 * Stands in for AndroidX Credentials' credential response: the credential it carries.
 */
package handlers;

public class CredentialResponse {
    public final Object credential;

    public CredentialResponse(Object credential) {
        this.credential = credential;
    }
}
