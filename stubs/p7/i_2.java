/* Stands in for FirebaseNetworkException. */
package p7;

public class i_2 extends core.AppException {
    public i_2(String message) {
        super("ERROR_NETWORK_REQUEST_FAILED", message);
    }
}
