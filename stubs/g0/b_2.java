/*
 * Stands in for AndroidX Credentials' GetPublicKeyCredentialDomException: a get-side credential
 * error carrying its DOM error.
 */
package g0;

public class b_2 extends credentialerrors.CredentialError {
    public final f0.a_2 domError;

    public b_2(f0.a_2 domError, String message) {
        super("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.a, message);
        this.domError = domError;
    }
}
