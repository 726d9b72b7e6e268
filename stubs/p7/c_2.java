/* Stands in for FirebaseApiNotAvailableException. */
package p7;

public class c_2 extends core.AppException {
    public c_2(String message) {
        super("ERROR_API_NOT_AVAILABLE", message);
    }
}
