/*
 * Stands in for a Flutter plugin's method-call handler bound to a FirebaseAuthHelper (kind 2).
 * The plugin's methods are not part of this project, so every call is answered as not
 * implemented.
 */
package handlers;

import app.firebase.auth.FirebaseAuthHelper;
import channels.CallHandler;
import channels.CallResult;
import io.flutter.plugin.common.MethodCall;

public class ChannelHandler implements CallHandler {
    public final FirebaseAuthHelper owner;
    public final int kind;

    public ChannelHandler(FirebaseAuthHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, CallResult result) {
        ((plugins.ResultCallback) result).notImplemented();
    }
}
