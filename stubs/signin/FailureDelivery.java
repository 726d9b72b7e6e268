/*
 * Stands in for the begin-sign-in controller's error runnable: hands the error to the callback.
 */
package signin;

import credentialerrors.CredentialError;

public class FailureDelivery implements Runnable {
    public final BeginSignInHandler handler;
    public final CredentialError error;
    public final int kind;

    public FailureDelivery(BeginSignInHandler handler, CredentialError error, int kind) {
        this.handler = handler;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        handler.callback.onError(error);
    }
}
