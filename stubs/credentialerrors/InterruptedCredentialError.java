/* Stands in for AndroidX Credentials' GetCredentialInterruptedException. */
package credentialerrors;

public class InterruptedCredentialError extends CredentialError {
    public InterruptedCredentialError(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_INTERRUPTED", errorMessage);
    }
}
