/*
 * Stands in for AndroidX Credentials' Play-services begin-sign-in controller: the executor and
 * the callback its results and errors go to.
 */
package signin;

import handlers.ResultCallback;

import java.util.concurrent.Executor;

public class BeginSignInHandler {
    public final Executor executor;
    public final ResultCallback callback;

    public BeginSignInHandler(Executor executor, ResultCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor callbackExecutor() {
        return executor;
    }
}
