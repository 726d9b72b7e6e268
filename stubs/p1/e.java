/*
 * Stands in for shrunk throw functions: IllegalArgumentException with a message (e), or with a
 * prefix and a value (d).
 */
package p1;

public final class e {
    public static void e(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void d(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }
}
