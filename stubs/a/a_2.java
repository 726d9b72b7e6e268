/*
 * Stands in for a shrunk library function: AndroidX Credentials' GetPublicKeyCredentialDomException
 * creation from a type string (m).
 */
package a;

public final class a_2 {
    // The type is "...DOM_EXCEPTION/" plus a known DomError type; anything else throws h0.a_2.
    public static e0.f_2 m(String type, String message) throws h0.a_2 {
        String prefix = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/";
        f0.a_2 domError = type.startsWith(prefix) ? f0.a_2.of(type.substring(prefix.length())) : null;
        if (domError == null) {
            throw new h0.a_2();
        }
        return new g0.b_2(domError, message);
    }
}
