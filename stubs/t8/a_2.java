/* Stands in for a shrunk throw function: Tink's GeneralSecurityException. */
package t8;

import java.security.GeneralSecurityException;

public final class a_2 {
    public static void k(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
