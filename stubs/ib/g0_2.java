/*
 * Stands in for kotlinx-coroutines' JobSupport top-level values: the waiting-for-children marker
 * and unboxState (no state here is boxed, so it returns its argument).
 */
package ib;

public final class g0_2 {
    public static final Object e_2 = new Object();

    public static Object v(Object state) {
        return state;
    }
}
