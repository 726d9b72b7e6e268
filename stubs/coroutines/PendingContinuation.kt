/*
 * Stands in for kotlinx-coroutines-android's resume step: resumes the wrapped continuation on the
 * dispatcher without dispatching (kotlinx-coroutines does the work).
 */
package coroutines

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.android.HandlerDispatcher

class PendingContinuation(val continuation: CancellableContinuation<Unit>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun resumeOn(dispatcher: HandlerDispatcher, value: Unit) {
        with(continuation) { dispatcher.resumeUndispatched(value) }
    }
}
