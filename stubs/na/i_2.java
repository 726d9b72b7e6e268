/*
 * Stand-in for obfuscated kotlin-stdlib collection functions; each hands on to CollectionsKt.
 */
package na;

import java.util.List;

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

    /** joinToString; mask holds Kotlin's default-argument bits (0 separator, 1 prefix, 2 postfix, 5 transform). */
    public static String v0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** asSequence(iterable). */
    public static Sequence q0(Iterable iterable) {
        return CollectionsKt.asSequence(iterable);
    }
}
