/* Stands in for kotlinx-coroutines' TimeoutCancellationException: a timeout of the coroutine. */
package coroutines;

import java.util.concurrent.CancellationException;

public class TimeoutCancellationException extends CancellationException {
    public final Object coroutine;

    public TimeoutCancellationException(String message, Object coroutine) {
        super(message);
        this.coroutine = coroutine;
    }
}
