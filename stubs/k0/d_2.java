/*
 * The begin-sign-in controller (signin.BeginSignInHandler) under its obfuscated name: e() is its
 * callback executor.
 */
package k0;

import java.util.concurrent.Executor;

public abstract class d_2 {
    public abstract Executor e();
}
