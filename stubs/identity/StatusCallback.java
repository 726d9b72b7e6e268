/*
 * Stands in for Play services' status callback binder handed to the identity service: the call's
 * kind (1 revoke, 2 clear token), the client and the source the answer completes.
 */
package identity;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class StatusCallback extends Binder {
    public final int kind;
    public final IdentityClient client;
    public final TaskCompletionSource source;

    public StatusCallback(int kind, IdentityClient client, TaskCompletionSource source) {
        this.kind = kind;
        this.client = client;
        this.source = source;
    }
}
