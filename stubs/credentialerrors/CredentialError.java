/*
 * Stands in for AndroidX Credentials' GetCredentialException as the Play-services provider raises
 * it: a typed credential error.
 */
package credentialerrors;

public class CredentialError extends e0.f_2 {
    public CredentialError(String type, CharSequence errorMessage) {
        super(type, errorMessage);
    }
}
