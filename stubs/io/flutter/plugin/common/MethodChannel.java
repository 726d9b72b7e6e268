/*
 * Stand-in for Flutter's MethodChannel: a name on the engine's channel registry and the handler
 * that answers calls on it; MethodCallHandler and Result are Flutter's.
 */
package io.flutter.plugin.common;

import io.flutter.embedding.engine.MethodChannelRegistry;

public class MethodChannel {
    public MethodCallHandler handler;

    public MethodChannel(MethodChannelRegistry registry, String name) {
        registry.setChannel(name, this);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call: success, error or not implemented. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
