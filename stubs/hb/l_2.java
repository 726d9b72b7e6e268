/*
 * Stand-in for obfuscated kotlin-stdlib string functions; each hands on to StringsKt.
 */
package hb;

import java.util.List;

import kotlin.text.StringsKt;

public final class l_2 {
    private l_2() {
    }

    /** split(text, delimiters) with ignoreCase false and no limit. */
    public static List<String> h0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** toLongOrNull. */
    public static Long m0(String text) {
        return StringsKt.toLongOrNull(text);
    }

    /** toIntOrNull. */
    public static Integer l0(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
