/*
 * Stand-in for Flutter's MethodCallHandler under its shrunk name. A channel calls the readable
 * form, which hands on to the shrunk one.
 */
package y9;

import channels.CallHandler;
import channels.CallResult;
import io.flutter.plugin.common.MethodCall;

public interface p_2 extends CallHandler {
    void onMethodCall(MethodCall call, q_2 result);

    @Override
    default void onMethodCall(MethodCall call, CallResult result) {
        onMethodCall(call, (q_2) result);
    }
}
