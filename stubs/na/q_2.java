/*
 * Stand-in for the obfuscated kotlin-stdlib empty list: hands on to CollectionsKt.emptyList().
 */
package na;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    public static final List a = CollectionsKt.emptyList();

    private q_2() {
    }
}
