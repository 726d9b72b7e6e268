/*
 * Stands in for AndroidX Credentials' GetCredentialUnknownException and, with a type, its
 * GetCredentialCustomException.
 */
package credentialerrors;

public class UnknownCredentialError extends CredentialError {
    public UnknownCredentialError(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", errorMessage);
    }

    public UnknownCredentialError(CharSequence errorMessage, String type) {
        super(type, errorMessage);
    }
}
