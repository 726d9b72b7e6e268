/*
 * Stands in for FirebaseAuthUserCollisionException: an auth error carrying the
 * credential that could be used instead and a hint (the email in use).
 */
package credential;

public class CredentialConflictException extends core.AppException {
    public Credential credential;
    public String hint;

    public CredentialConflictException(String code, String message) {
        super(code, message);
    }
}
