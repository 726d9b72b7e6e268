/*
 * Stands in for a Flutter plugin's method-call handler bound to a FirebaseAuthHelper (kind 2).
 * The plugin's methods are not part of this project, so every call is answered as not
 * implemented.
 */
package handlers;

import app.firebase.auth.FirebaseAuthHelper;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ChannelHandler implements MethodChannel.MethodCallHandler {
    public final FirebaseAuthHelper owner;
    public final int kind;

    public ChannelHandler(FirebaseAuthHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
