/*
 * Stands in for kotlinx-coroutines' ScopeCoroutine as the undispatched start drives it: the final
 * state is handed on to a CompletableDeferred (a CompletedExceptionally state completes it
 * exceptionally).
 */
package coroutines;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public class ScopeCoroutine {
    public final CompletableDeferred<Object> job = CompletableDeferredKt.CompletableDeferred(null);

    public Object makeCompleting(Object proposed) {
        return makeCompletingOnce(proposed);
    }

    // Records and returns the final state.
    public Object makeCompletingOnce(Object proposed) {
        boolean first = proposed instanceof CompletedExceptionally ? job.completeExceptionally(((CompletedExceptionally) proposed).cause) : job.complete(proposed);
        if (!first) {
            throw new IllegalStateException("Job " + this + " is already complete or completing");
        }
        return proposed;
    }

    // Nothing to resume in this frame.
    public void afterCompletionUndispatched() {
    }
}
