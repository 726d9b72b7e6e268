/* Stands in for kotlinx-coroutines' CompletedExceptionally: a failed final state. */
package ib;

public class w_2 {
    public final Throwable a;

    public w_2(Throwable cause, boolean handled) {
        this.a = cause;
    }
}
