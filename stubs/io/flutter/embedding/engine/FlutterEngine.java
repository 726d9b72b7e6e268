/*
 * Stand-in for Flutter's FlutterEngine: no Dart VM, only the channel registry that carries method
 * calls between the Dart side and the activity's channels.
 */
package io.flutter.embedding.engine;

public class FlutterEngine {
    private final MethodChannelRegistry channelRegistry = new MethodChannelRegistry();

    public MethodChannelRegistry getMethodChannelRegistry() {
        return channelRegistry;
    }
}
