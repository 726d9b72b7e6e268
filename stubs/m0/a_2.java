/*
 * The get-sign-in-intent failure delivery (signinintent.IntentFailureDelivery) under its
 * obfuscated name.
 */
package m0;

public class a_2 extends signinintent.IntentFailureDelivery {
    public a_2(b_2 owner, e0.f_2 error, int kind) {
        super((signinintent.SignInIntentHandler) owner, (credentialerrors.CredentialError) error, kind);
    }
}
