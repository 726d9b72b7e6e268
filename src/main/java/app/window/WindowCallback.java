/*
 * Marker role of FirebaseAuthHelper as a window callback (kind 1).
 */
package app.window;

public interface WindowCallback {
}
