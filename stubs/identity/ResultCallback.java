/*
 * Stands in for Play services' result callback binder handed to the identity service: the
 * client, the source the answer completes, and the call's kind (authorization when absent;
 * 1 sign-in intent, 0 begin sign-in).
 */
package identity;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultCallback extends Binder {
    public final IdentityClient client;
    public final TaskCompletionSource source;
    public final int kind;

    public ResultCallback(IdentityClient client, TaskCompletionSource source) {
        this(client, source, -1);
    }

    public ResultCallback(IdentityClient client, TaskCompletionSource source, int kind) {
        this.client = client;
        this.source = source;
        this.kind = kind;
    }
}
