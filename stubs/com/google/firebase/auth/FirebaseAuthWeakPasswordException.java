/* Stands in for FirebaseAuthWeakPasswordException: an auth error with the reason. */
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends core.AppException {
    public final String reason;

    public FirebaseAuthWeakPasswordException(String code, String message, String reason) {
        super(code, message);
        this.reason = reason;
    }
}
