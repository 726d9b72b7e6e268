/* Stands in for AndroidX Credentials' GetCredentialCancellationException. */
package credentialerrors;

public class CanceledCredentialError extends CredentialError {
    public CanceledCredentialError(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", errorMessage);
    }
}
