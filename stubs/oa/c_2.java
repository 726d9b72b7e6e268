/*
 * Stands in for kotlin-stdlib's ListBuilder (behind buildList): a mutable list that becomes
 * read-only once built (c). d is the shared empty read-only list.
 */
package oa;

import java.util.AbstractList;
import java.util.ArrayList;

public class c_2 extends AbstractList<Object> {
    public static final c_2 d = new c_2();

    static {
        d.c = true;
    }

    private final ArrayList<Object> items = new ArrayList<>();
    // isReadOnly
    public boolean c;

    // checkIsMutable
    public void g() {
        if (c) {
            throw new UnsupportedOperationException();
        }
    }

    // length
    public int getB() {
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
        g();
        items.add(index, element);
        modCount++;
    }
}
