/*
 * The begin-sign-in failure delivery (signin.FailureDelivery) under its obfuscated name.
 */
package k0;

public class a_2 extends signin.FailureDelivery {
    public a_2(d_2 owner, e0.f_2 error, int kind) {
        super((signin.BeginSignInHandler) owner, (credentialerrors.CredentialError) error, kind);
    }
}
