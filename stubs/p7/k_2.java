/* Stands in for FirebaseTooManyRequestsException. */
package p7;

public class k_2 extends core.AppException {
    public k_2(String message) {
        super("ERROR_TOO_MANY_REQUESTS", message);
    }
}
