/*
 * Stand-in for Flutter's MethodCallHandler under its shrunk name. A channel calls the readable
 * form, which hands on to the shrunk one.
 */
package y9;

import channels.CallHandler;
import channels.CallResult;
import channels.MethodInvocation;

public interface p_2 extends CallHandler {
    void onMethodCall(o_2 call, q_2 result);

    @Override
    default void onMethodCall(MethodInvocation call, CallResult result) {
        onMethodCall((o_2) call, (q_2) result);
    }
}
