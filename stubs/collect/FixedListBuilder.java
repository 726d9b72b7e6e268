/*
 * Stand-in for Guava's ImmutableList.Builder.
 */
package collect;

import java.util.ArrayList;
import java.util.List;

public final class FixedListBuilder {
    private final List<Object> items = new ArrayList<>();

    public FixedListBuilder add(Object item) {
        // Accepts null, unlike Guava, which throws.
        items.add(item);
        return this;
    }

    public ArrayFixedList build() {
        return new ArrayFixedList(items.toArray());
    }
}
