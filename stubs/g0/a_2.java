/*
 * Stands in for AndroidX Credentials' CreatePublicKeyCredentialDomException: a create-side DOM
 * error with its full type.
 */
package g0;

public class a_2 extends Exception {
    public final String type;

    public a_2(String message, String type) {
        super(message);
        this.type = type;
    }
}
