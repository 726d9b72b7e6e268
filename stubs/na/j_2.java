/*
 * Stand-in for the obfuscated kotlin-stdlib asList(array): a fixed-size list view, from ArraysKt.
 */
package na;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class j_2 {
    private j_2() {
    }

    public static <T> List<T> m0(T[] elements) {
        return ArraysKt.asList(elements);
    }
}
