/*
 * Stands in for a FlutterFire Pigeon Result: the reply to Dart, a value or an error.
 */
package auth;

public interface PendingResult {
    void success(Object result);

    void error(Throwable error);
}
