/*
 * Stands in for the geocoding plugin's Pigeon proxy-API registrar: the messenger, the instance
 * manager, whether calls to Dart are ignored, and the proxy-API codec: a proxy instance (a
 * GeocodeListener) is written as its identifier in the instance manager, added when it has none
 * yet, and every other value as the standard codec writes it.
 */
package geocoding;

import geocoder.GeocodeListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class PigeonProxyApiRegistrar {
    public final BinaryMessenger messenger;
    public final InstanceManager instanceManager;
    public boolean ignoreCallsToDart;

    public PigeonProxyApiRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
        this.instanceManager = new InstanceManager(new InstanceManagerApi(messenger));
    }

    public MessageCodec codec() {
        MessageCodec standard = InstanceManagerApi.codec.get();
        return new MessageCodec() {
            @Override
            public ByteBuffer encodeMessage(Object message) {
                return standard.encodeMessage(writeProxies(message));
            }

            @Override
            public Object decodeMessage(ByteBuffer message) {
                return standard.decodeMessage(message);
            }
        };
    }

    private Object writeProxies(Object value) {
        if (value instanceof GeocodeListener) {
            return instanceManager.identifierFor(value);
        }
        if (value instanceof List) {
            List<Object> written = new ArrayList<>();
            for (Object item : (List<?>) value) {
                written.add(writeProxies(item));
            }
            return written;
        }
        return value;
    }
}
