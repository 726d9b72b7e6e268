/*
 * Stand-in for kotlin-stdlib's Array.toSet(): hands on to ArraysKt.toSet.
 */
package collections;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ArrayConverter {
    private ArrayConverter() {
    }

    public static Set toSet(Object[] elements) {
        return ArraysKt.toSet(elements);
    }
}
