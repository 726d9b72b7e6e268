/*
 * Stands in for the get-sign-in-intent controller's error runnable: hands the error to the
 * callback.
 */
package signinintent;

import credentialerrors.CredentialError;

public class IntentFailureDelivery implements Runnable {
    public final SignInIntentHandler handler;
    public final CredentialError error;
    public final int kind;

    public IntentFailureDelivery(SignInIntentHandler handler, CredentialError error, int kind) {
        this.handler = handler;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        handler.callback.onError(error);
    }
}
