/* Stands in for kotlinx-coroutines' TimeoutCancellationException: a timeout of coroutine a. */
package ib;

import java.util.concurrent.CancellationException;

public class a2_2 extends CancellationException {
    public final Object a;

    public a2_2(String message, Object coroutine) {
        super(message);
        this.a = coroutine;
    }
}
