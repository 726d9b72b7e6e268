/*
 * Stand-in for Flutter's MethodChannel.Result: success, error or not implemented.
 */
package plugins;

import channels.CallResult;

public interface ResultCallback extends CallResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
