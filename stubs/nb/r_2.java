/*
 * Stands in for kotlinx-coroutines' ScopeCoroutine as the undispatched start drives it: the final
 * state is handed on to a CompletableDeferred (a CompletedExceptionally state completes it
 * exceptionally).
 */
package nb;

import ib.w_2;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public class r_2 {
    public final CompletableDeferred<Object> job = CompletableDeferredKt.CompletableDeferred(null);

    // makeCompleting
    public Object C(Object proposed) {
        return D(proposed);
    }

    // makeCompletingOnce: records and returns the final state.
    public Object D(Object proposed) {
        boolean first = proposed instanceof w_2 ? job.completeExceptionally(((w_2) proposed).a) : job.complete(proposed);
        if (!first) {
            throw new IllegalStateException("Job " + this + " is already complete or completing");
        }
        return proposed;
    }

    // afterCompletionUndispatched: nothing to resume in this frame.
    public void T() {
    }
}
