/*
 * Stand-in for obfuscated kotlin-stdlib collection functions; each hands on to CollectionsKt
 * (joinToString through collections.ListSlicing, which decodes the same default mask).
 */
package na;

import java.util.List;

import collections.ListSlicing;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class i_2 {
    private i_2() {
    }

    /** getOrNull(list, index), with the arguments swapped. */
    public static Object t0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** joinToString with Kotlin's default-argument mask: collections.ListSlicing.joinToString. */
    public static String v0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return ListSlicing.joinToString(iterable, separator, prefix, postfix, transform, mask);
    }

    /** asSequence(iterable). */
    public static Sequence q0(Iterable iterable) {
        return CollectionsKt.asSequence(iterable);
    }
}
