/*
 * Stands in for Firebase Messaging's RPC response step: the token reply's "registration_id" is the
 * token; an "unregistered" reply gives null; an "error" reply or none fails.
 */
package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class TokenContinuation implements Continuation<Object, Object> {
    public final String installationId;
    public final int kind;

    public TokenContinuation(String installationId, int kind) {
        this.installationId = installationId;
        this.kind = kind;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        Bundle response = (Bundle) task.getResult();
        if (response == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = response.getString("registration_id");
        if (token != null || response.getString("unregistered") != null) {
            return token;
        }
        String error = response.getString("error");
        throw new IOException(error != null ? error : "SERVICE_NOT_AVAILABLE");
    }
}
