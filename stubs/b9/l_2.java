/*
 * Stand-in for Flutter's MethodChannel.Result under its shrunk name: a = success,
 * b = notImplemented, c = error. As an app.ui.ResultCallback it answers null with success(null)
 * and an exception with the update error reply (ErrorCallback kind 0).
 */
package b9;

import app.widget.ErrorCallback;

public interface l_2 extends y9.q_2, app.ui.ResultCallback {
    void a(Object value);

    void b();

    void c(String code, String message, Object details);

    @Override
    default void invoke(Exception error) {
        if (error == null) {
            a(null);
        } else {
            new ErrorCallback(this, error, 0).run();
        }
    }
}
