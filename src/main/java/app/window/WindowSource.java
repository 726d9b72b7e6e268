/*
 * Source of window information that a kind 1 FirebaseAuthHelper keeps with its SizedCache.
 */
package app.window;

public interface WindowSource {
}
