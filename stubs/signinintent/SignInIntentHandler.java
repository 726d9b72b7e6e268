/*
 * Stands in for AndroidX Credentials' Play-services get-sign-in-intent controller: the executor
 * and the callback its results and errors go to.
 */
package signinintent;

import handlers.ResultCallback;

import java.util.concurrent.Executor;

public class SignInIntentHandler {
    public final Executor executor;
    public final ResultCallback callback;

    public SignInIntentHandler(Executor executor, ResultCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public Executor callbackExecutor() {
        return executor;
    }
}
