/*
 * The get-sign-in-intent controller (signinintent.SignInIntentHandler) under its obfuscated name:
 * f() is its callback executor.
 */
package m0;

import java.util.concurrent.Executor;

public abstract class b_2 {
    public abstract Executor f();
}
