/*
 * Stands in for AndroidX Credentials' GetCredentialException: the base of the credential errors,
 * with a type and a message.
 */
package credentialerrors;

public class CredentialError extends Exception {
    public final String type;

    public CredentialError(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }
}
