/*
 * Stands in for Tink's shaded protobuf IntArrayList: a growable list of ints.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.AbstractList;
import java.util.Arrays;

public class IntArrayList extends AbstractList<Object> implements Internal.ProtobufList {
    private int[] values = new int[10];
    private int size;

    public void addInt(int value) {
        // Doubles capacity and skips the mutability check protobuf's addInt makes.
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
        modCount++;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return values[index];
    }

    @Override
    public int size() {
        return size;
    }
}
