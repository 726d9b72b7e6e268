/*
 * Stands in for FirebaseException together with FirebaseAuthException (t7.j_2): an error with
 * its error code in a, e.g. "ERROR_PROVIDER_ALREADY_LINKED".
 */
package core;

public class AppException extends Exception {
    public final String a;

    public AppException(String code, String message) {
        super(message);
        this.a = code;
    }
}
