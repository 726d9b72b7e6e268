/*
 * Throw helpers of the XChaCha20-Poly1305 serialization: each throws a GeneralSecurityException.
 */
package security;

import java.security.GeneralSecurityException;

public final class SecurityErrors {
    private SecurityErrors() {
    }

    // Example: failWithValue(v, "Unable to serialize variant: ") gives "Unable to serialize variant: " + v.
    public static void failWithValue(Object value, String prefix) throws GeneralSecurityException {
        throw new GeneralSecurityException(prefix + value);
    }

    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
