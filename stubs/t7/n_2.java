/* Stands in for FirebaseAuthWeakPasswordException: an auth error with the reason (b). */
package t7;

public class n_2 extends core.AppException {
    public final String b;

    public n_2(String code, String message, String reason) {
        super(code, message);
        this.b = reason;
    }
}
