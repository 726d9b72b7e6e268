/*
 * Stands in for Firebase Auth's status-code table (TABLE): code -> (error code, message), and the
 * mapping of a failed Status to an exception (toException). Unknown codes take the entry for 17499
 * (internal error).
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.android.gms.common.api.Status;

public final class AuthErrors {
    /**
     * Holds only seven codes, where Firebase Auth also maps others such as ERROR_INVALID_EMAIL and
     * ERROR_USER_NOT_FOUND, so those come out here as ERROR_INTERNAL_ERROR.
     */
    public static final SparseArray<Pair<String, String>> TABLE = new SparseArray<>();

    static {
        TABLE.put(17007, Pair.create("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        TABLE.put(17012, Pair.create("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL", "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."));
        TABLE.put(17015, Pair.create("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider."));
        TABLE.put(17020, Pair.create("ERROR_NETWORK_REQUEST_FAILED", "A network error (such as timeout, interrupted connection or unreachable host) has occurred."));
        TABLE.put(17025, Pair.create("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account."));
        TABLE.put(17078, Pair.create("ERROR_MULTI_FACTOR_AUTH_REQUIRED", "Please complete a second factor challenge to finish signing into this account."));
        TABLE.put(17499, Pair.create("ERROR_INTERNAL_ERROR", "An internal error has occurred."));
    }

    private AuthErrors() {
    }

    public static String errorCode(int code) {
        return TABLE.get(code, TABLE.get(17499)).first;
    }

    public static String withStatusMessage(String message, Status status) {
        return TextUtils.isEmpty(status.message) ? message : message + " [ " + status.message + " ]";
    }

    public static core.AppException toException(Status status) {
        Pair<String, String> entry = TABLE.get(status.statusCode, TABLE.get(17499));
        return new core.AppException(entry.first, withStatusMessage(entry.second, status));
    }
}
