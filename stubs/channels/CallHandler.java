/*
 * Stand-in for Flutter's MethodChannel.MethodCallHandler.
 */
package channels;

import io.flutter.plugin.common.MethodCall;

public interface CallHandler {
    void onMethodCall(MethodCall call, CallResult result);
}
