/*
 * Stands in for AndroidX Credentials' CreatePublicKeyCredentialDomException: a create-side DOM
 * error with its full type.
 */
package androidx.credentials.exceptions.publickeycredential;

public class CreatePublicKeyCredentialDomException extends Exception {
    public final String type;

    public CreatePublicKeyCredentialDomException(String message, String type) {
        super(message);
        this.type = type;
    }
}
