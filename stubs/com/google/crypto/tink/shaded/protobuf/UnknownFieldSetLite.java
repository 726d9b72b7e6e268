/*
 * Stands in for Tink's shaded protobuf UnknownFieldSetLite: (tag, value) pairs in arrival order,
 * which can be frozen. Equal when the same pairs arrived in the same order.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    private int count;
    private int[] tags = new int[8];
    private Object[] objects = new Object[8];
    private boolean mutable = true;

    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    public void storeField(int tag, Object value) {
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

    public void makeImmutable() {
        mutable = false;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite set = (UnknownFieldSetLite) other;
        return count == set.count && Arrays.equals(tags, 0, count, set.tags, 0, count)
                && Arrays.equals(objects, 0, count, set.objects, 0, count);
    }

    /**
     * Hash values differ from protobuf's, which also mixes in the count; equal sets still hash
     * alike here.
     */
    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(Arrays.copyOf(tags, count)) + Arrays.hashCode(Arrays.copyOf(objects, count));
    }
}
