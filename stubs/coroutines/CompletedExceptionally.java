/* Stands in for kotlinx-coroutines' CompletedExceptionally: a failed final state. */
package coroutines;

public class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
    }
}
