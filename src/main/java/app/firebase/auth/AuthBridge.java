/*
 * Marker role of FirebaseAuthHelper toward the auth library; its members are declared by the
 * library interfaces it also implements.
 */
package app.firebase.auth;

public interface AuthBridge {
}
