/*
 * Stand-in for the obfuscated kotlin-stdlib setOf(vararg): hands on to ArraysKt.toSet.
 */
package na;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class h_2 {
    private h_2() {
    }

    public static <T> Set<T> k0(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
