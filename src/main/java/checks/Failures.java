/*
 * Throw helper of the XChaCha20-Poly1305 serialization for a wrong argument.
 */
package checks;

public final class Failures {
    private Failures() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
