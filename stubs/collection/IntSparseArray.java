/*
 * Stands in for AndroidX's SparseArrayCompat as the loader dump reads it: size entries, keys and
 * values at the same positions.
 */
package collection;

public class IntSparseArray {
    public int size;
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
}
