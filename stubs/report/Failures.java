/*
 * Stands in for a library failure helper: raise throws IllegalArgumentException with the message,
 * raiseWithValue with the prefix followed by the value.
 */
package report;

public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raiseWithValue(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
