/*
 * Stand-in for Guava's ImmutableList as ExoPlayer uses it: a fixed list built by a builder.
 */
package collect;

import java.util.AbstractList;

public abstract class FixedList<E> extends AbstractList<E> {
    public static FixedListBuilder builder() {
        return new FixedListBuilder();
    }
}
