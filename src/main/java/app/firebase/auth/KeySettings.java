/*
 * The settings a key is converted with (MultiCallback.verify).
 */
package app.firebase.auth;

public interface KeySettings {
    Object value();
}
