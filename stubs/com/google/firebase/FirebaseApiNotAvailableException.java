/* Stands in for FirebaseApiNotAvailableException. */
package com.google.firebase;

public class FirebaseApiNotAvailableException extends core.AppException {
    public FirebaseApiNotAvailableException(String message) {
        // Adds an error code, which Firebase's class lacks.
        super("ERROR_API_NOT_AVAILABLE", message);
    }
}
