/*
 * Stands in for AndroidX Credentials' GetPublicKeyCredentialDomException: a get-side credential
 * error carrying its DOM error. createFrom builds one from a full type string.
 */
package androidx.credentials.exceptions.publickeycredential;

import androidx.credentials.exceptions.domerrors.DomError;
import androidx.credentials.internal.FrameworkClassParsingException;

import credentialerrors.CredentialError;

public class GetPublicKeyCredentialDomException extends CredentialError {
    public final DomError domError;

    public GetPublicKeyCredentialDomException(DomError domError, String message) {
        super("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.type, message);
        this.domError = domError;
    }

    // The type is "...DOM_EXCEPTION/" plus a known DomError type; anything else throws
    // FrameworkClassParsingException.
    public static CredentialError createFrom(String type, String message) throws FrameworkClassParsingException {
        String prefix = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/";
        DomError domError = type.startsWith(prefix) ? DomError.of(type.substring(prefix.length())) : null;
        if (domError == null) {
            throw new FrameworkClassParsingException();
        }
        return new GetPublicKeyCredentialDomException(domError, message);
    }
}
