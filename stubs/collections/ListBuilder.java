/*
 * Stands in for kotlin-stdlib's ListBuilder (behind buildList; internal there): a mutable list
 * that becomes read-only once built. Empty is the shared empty read-only list.
 */
package collections;

import java.util.AbstractList;
import java.util.ArrayList;

public class ListBuilder extends AbstractList<Object> {
    public static final ListBuilder Empty = new ListBuilder();

    static {
        Empty.isReadOnly = true;
    }

    private final ArrayList<Object> items = new ArrayList<>();
    public boolean isReadOnly;

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public int getLength() {
        return items.size();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object element) {
        checkIsMutable();
        items.add(index, element);
        modCount++;
    }
}
