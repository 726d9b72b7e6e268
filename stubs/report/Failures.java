/*
 * Stands in for a library failure helper: raise throws IllegalArgumentException with the message.
 */
package report;

public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
