/*
 * Stand-in for kotlin-stdlib's empty set: hands on to SetsKt.emptySet().
 */
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class EmptySets {
    public static final Set set = SetsKt.emptySet();

    private EmptySets() {
    }
}
