/*
 * Stands in for AndroidX Credentials' GetCredentialException: the base of the credential errors,
 * with a type and a message.
 */
package e0;

public abstract class f_2 extends Exception {
    public final String type;

    protected f_2(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }
}
