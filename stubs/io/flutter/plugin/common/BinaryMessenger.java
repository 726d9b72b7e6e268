/*
 * Stand-in for the Flutter engine's messenger: keeps the method channels by name and lets the
 * Dart side (a test or the start class) send a method call and read the reply.
 */
package io.flutter.plugin.common;

import android.util.Log;

import channels.MethodInvocation;
import plugin.Channel;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, Channel> channels = new HashMap<>();

    public void setChannel(String name, Channel channel) {
        channels.put(name, channel);
    }

    /**
     * Sends one call as Dart would. A channel without a handler answers not implemented; a
     * RuntimeException from the handler answers error("error", message, stack trace), as the
     * engine does.
     */
    public Channel.Reply send(String channel, String method, Object arguments) {
        Channel.Reply reply = new Channel.Reply();
        Channel target = channels.get(channel);
        if (target == null || target.handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            target.handler.onMethodCall(new MethodInvocation(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
        return reply;
    }
}
