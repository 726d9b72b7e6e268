/* Stands in for AndroidX Credentials' NoCredentialException. */
package credentialerrors;

public class NoCredentialError extends CredentialError {
    public NoCredentialError(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage);
    }
}
