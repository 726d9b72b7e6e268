/*
 * Stands in for firebase_auth's Pigeon FlutterError: an error with the code, message and details
 * the Flutter side receives.
 */
package da;

public class u_2 extends RuntimeException {
    public final String code;
    public final Object details;

    public u_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
