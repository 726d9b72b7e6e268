/*
 * Stands in for AndroidX Credentials' CredentialManagerCallback: a response or an error.
 */
package handlers;

public interface ResultCallback {
    void onResult(CredentialResponse response);

    void onError(Object error);
}
