/*
 * Stands in for FirebaseAuthMultiFactorException: an auth error carrying the resolver
 * that completes the sign-in with a second factor.
 */
package credential;

public class MultiFactorException extends core.AppException {
    public user.FactorResolver resolver;

    public MultiFactorException(String code, String message) {
        super(code, message);
    }
}
