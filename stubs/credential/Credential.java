/*
 * Stands in for Firebase Auth's AuthCredential: a credential of some provider.
 */
package credential;

public abstract class Credential {
    public abstract String getProvider();
}
