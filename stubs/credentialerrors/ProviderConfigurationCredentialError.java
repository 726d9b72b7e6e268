/* Stands in for AndroidX Credentials' GetCredentialProviderConfigurationException. */
package credentialerrors;

public class ProviderConfigurationCredentialError extends CredentialError {
    public ProviderConfigurationCredentialError(CharSequence errorMessage) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", errorMessage);
    }
}
