/*
 * Stand-in for the Flutter engine's side of the method channels: keeps the channels by name and
 * lets the Dart side (a test or the start class) send a method call and read the reply.
 */
package io.flutter.embedding.engine;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class MethodChannelRegistry {
    private final Map<String, MethodChannel> channels = new HashMap<>();

    public void setChannel(String name, MethodChannel channel) {
        channels.put(name, channel);
    }

    /**
     * Sends one call as Dart would. A channel without a handler answers not implemented; a
     * RuntimeException from the handler answers error("error", message, stack trace), as the
     * engine does.
     */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel target = channels.get(channel);
        if (target == null || target.handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            target.handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
        return reply;
    }

    /** One reply as Dart reads it: success with value, error with code/message/details, or not implemented. */
    public static class Reply implements MethodChannel.Result {
        public boolean replied;
        public boolean notImplemented;
        public Object value;
        public String code;
        public String message;
        public Object details;

        @Override
        public void success(Object value) {
            this.replied = true;
            this.value = value;
        }

        @Override
        public void error(String code, String message, Object details) {
            this.replied = true;
            this.code = code;
            this.message = message;
            this.details = details;
        }

        @Override
        public void notImplemented() {
            this.replied = true;
            this.notImplemented = true;
        }

        @Override
        public String toString() {
            return notImplemented ? "notImplemented" : code != null ? "error(" + code + ", " + message + ")" : "success(" + value + ")";
        }
    }
}
