/* Stands in for AndroidX Credentials' GetCredentialUnsupportedException. */
package credentialerrors;

public class UnsupportedCredentialError extends CredentialError {
    public UnsupportedCredentialError(CharSequence errorMessage) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", errorMessage);
    }
}
