/*
 * Stands in for Tink's shaded protobuf UnknownFieldSetLite: (tag, value) pairs in arrival order,
 * which can be frozen. Equal when the same pairs arrived in the same order.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public final class z0_2 {
    private int count;
    private int[] tags = new int[8];
    private Object[] objects = new Object[8];
    private boolean mutable = true;

    // newInstance
    public static z0_2 c() {
        return new z0_2();
    }

    // storeField
    public void d(int tag, Object value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            tags = Arrays.copyOf(tags, count * 2);
            objects = Arrays.copyOf(objects, count * 2);
        }
        tags[count] = tag;
        objects[count] = value;
        count++;
    }

    // makeImmutable
    public void e() {
        mutable = false;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof z0_2)) {
            return false;
        }
        z0_2 set = (z0_2) other;
        return count == set.count && Arrays.equals(tags, 0, count, set.tags, 0, count)
                && Arrays.equals(objects, 0, count, set.objects, 0, count);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(Arrays.copyOf(tags, count)) + Arrays.hashCode(Arrays.copyOf(objects, count));
    }
}
