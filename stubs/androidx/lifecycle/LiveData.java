/*
 * Stands in for AndroidX's LiveData: NOT_SET is the marker of data never set.
 */
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();
}
