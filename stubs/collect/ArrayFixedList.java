/*
 * Stand-in for Guava's RegularImmutableList: a fixed list over an array.
 */
package collect;

public final class ArrayFixedList extends FixedList<Object> {
    private final Object[] items;

    ArrayFixedList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
