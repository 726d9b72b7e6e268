/*
 * Stands in for Firebase Auth's AuthCredential: a credential of some provider, and how it signs in
 * (the provider itself unless the credential says otherwise).
 */
package credential;

public abstract class Credential {
    public abstract String getProvider();

    public String getSignInMethod() {
        return getProvider();
    }
}
