/*
 * Stands in for kotlinx-coroutines' JobSupport top-level values: the waiting-for-children marker
 * and unboxState (no state here is boxed, so it returns its argument).
 */
package coroutines;

public final class JobSupportKt {
    public static final Object COMPLETING_WAITING_CHILDREN = new Object();

    public static Object unboxState(Object state) {
        return state;
    }
}
