/*
 * Stands in for Firebase Auth's API client and its factory: create builds the client for the
 * runtime's options.
 */
package app.firebase.auth;

public final class ClientFactory {
    public final firebase.AppOptions options;

    private ClientFactory(firebase.AppOptions options) {
        this.options = options;
    }

    public static ClientFactory create(firebase.AppOptions options) {
        return new ClientFactory(options);
    }
}
