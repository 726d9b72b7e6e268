/*
 * Stands in for the compiler-outlined Kotlin data-class hash step for an int field.
 */
package hash;

public final class HashUtils {
    private HashUtils() {}

    public static int hashInt(int value, int acc, int mult) {
        return (acc + Integer.hashCode(value)) * mult;
    }
}
