/*
 * Stand-in for Tink's per-thread AES-GCM-SIV cipher holder: each thread gets
 * Cipher.getInstance("AES/GCM-SIV/NoPadding"), or null where no provider offers it (as on a plain JDK).
 */
package cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherHolder {
    private CipherHolder() {
    }

    public static final ThreadLocal<Cipher> localCipher = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                return Cipher.getInstance("AES/GCM-SIV/NoPadding");
            } catch (GeneralSecurityException e) {
                return null;
            }
        }
    };
}
