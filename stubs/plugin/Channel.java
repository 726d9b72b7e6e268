/*
 * Stand-in for Flutter's MethodChannel: a name on the engine's channel registry and the handler
 * that answers calls on it.
 */
package plugin;

import channels.CallHandler;
import io.flutter.embedding.engine.MethodChannelRegistry;

public class Channel {
    public CallHandler handler;

    public Channel(MethodChannelRegistry registry, String name) {
        registry.setChannel(name, this);
    }
}
