/*
 * Stands in for Firebase Auth's backend-error mapping: an error name such as
 * "PROVIDER_ALREADY_LINKED" becomes the Status whose code has that name in the status table
 * (AuthErrors.TABLE, as "ERROR_<name>"); unknown names get 17499 (internal error). The name is
 * the message.
 */
package util;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.AuthErrors;

public final class BackendErrors {
    private BackendErrors() {
    }

    public static Status toStatus(String name) {
        int code = 17499;
        for (int i = 0; i < AuthErrors.TABLE.size(); i++) {
            if (AuthErrors.TABLE.valueAt(i).first.equals("ERROR_" + name)) {
                code = AuthErrors.TABLE.keyAt(i);
            }
        }
        return new Status(code, name, null, null);
    }
}
