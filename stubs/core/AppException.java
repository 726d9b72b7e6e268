/*
 * Stands in for FirebaseException together with FirebaseAuthException: an error with its error
 * code in errorCode, e.g. "ERROR_PROVIDER_ALREADY_LINKED".
 */
package core;

public class AppException extends Exception {
    public final String errorCode;

    public AppException(String code, String message) {
        super(message);
        this.errorCode = code;
    }
}
