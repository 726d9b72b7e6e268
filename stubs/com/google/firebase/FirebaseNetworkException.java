/* Stands in for FirebaseNetworkException. */
package com.google.firebase;

public class FirebaseNetworkException extends core.AppException {
    public FirebaseNetworkException(String message) {
        // Adds an error code, which Firebase's class lacks.
        super("ERROR_NETWORK_REQUEST_FAILED", message);
    }
}
