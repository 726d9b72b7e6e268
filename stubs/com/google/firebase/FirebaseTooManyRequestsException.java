/* Stands in for FirebaseTooManyRequestsException. */
package com.google.firebase;

public class FirebaseTooManyRequestsException extends core.AppException {
    public FirebaseTooManyRequestsException(String message) {
        // Adds an error code, which Firebase's class lacks.
        super("ERROR_TOO_MANY_REQUESTS", message);
    }
}
