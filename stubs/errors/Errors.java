/*
 * Stands in for Tink's error helper: fail throws a GeneralSecurityException with the message,
 * though it declares none (its callers declare none either).
 */
package errors;

import java.security.GeneralSecurityException;

public final class Errors {
    private Errors() {
    }

    public static void fail(String message) {
        Errors.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
