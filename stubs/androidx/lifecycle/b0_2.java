/*
 * Stands in for AndroidX's LiveData: k_3 is the NOT_SET marker of data never set.
 */
package androidx.lifecycle;

public class b0_2 {
    public static final Object k_3 = new Object();
}
