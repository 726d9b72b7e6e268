/*
 * Stands in for Play services' proxy of the sign-in (credential) service.
 */
package identity;

import android.os.IBinder;

public class CredentialServiceProxy extends ServiceProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.ISignInService";

    public CredentialServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
