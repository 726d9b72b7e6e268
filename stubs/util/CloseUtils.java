/*
 * Stands in for Firebase Auth's backend-error mapping: an error name such as
 * "PROVIDER_ALREADY_LINKED" becomes the Status whose code has that name in the status table
 * (d0_2, as "ERROR_<name>"); unknown names get 17499 (internal error). The name is the message.
 */
package util;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.d0_2;

public final class CloseUtils {
    private CloseUtils() {
    }

    public static Status toStatus(String name) {
        int code = 17499;
        for (int i = 0; i < d0_2.a.size(); i++) {
            if (d0_2.a.valueAt(i).first.equals("ERROR_" + name)) {
                code = d0_2.a.keyAt(i);
            }
        }
        return new Status(code, name, null, null);
    }
}
