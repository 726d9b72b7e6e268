/*
 * Stands in for Play services' proxy of the authorization service.
 */
package identity;

import android.os.IBinder;

public class AuthorizationServiceProxy extends ServiceProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.IAuthorizationService";

    public AuthorizationServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
