/*
 * Stands in for Firebase Auth's PhoneAuthCredential.
 */
package credential;

public class PhoneCredential extends Credential {
    @Override
    public String getProvider() {
        return "phone";
    }
}
