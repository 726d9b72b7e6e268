/*
 * Stands in for the compiler-outlined helpers of Kotlin data classes (hash folding, string template):
 * hashWithBoolean/hashWithString fold one field the way a data class's hashCode does.
 */
package support;

public final class Helpers {
    private Helpers() {}

    public static int hashWithBoolean(int acc, int mult, boolean value) {
        return (acc + Boolean.hashCode(value)) * mult;
    }

    public static int hashWithString(int acc, int mult, String value) {
        return (acc + value.hashCode()) * mult;
    }

    public static String join(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
