/*
 * Stands in for the geocoding plugin's Pigeon instance-manager API: the messenger, and the codec
 * its messages use (Java serialization of the message objects stands in for Pigeon's standard
 * codec).
 */
package geocoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.function.Supplier;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class InstanceManagerApi {
    public static final Supplier<MessageCodec> codec = () -> new MessageCodec() {
        @Override
        public ByteBuffer encodeMessage(Object message) {
            // A null message is still serialized into a non-null buffer here, whereas Flutter's
            // StandardMessageCodec encodes null as null.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(message);
                }
                return ByteBuffer.wrap(bytes.toByteArray());
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Object decodeMessage(ByteBuffer message) {
            if (message == null) {
                return null;
            }
            byte[] bytes = new byte[message.remaining()];
            message.get(bytes);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };

    public final BinaryMessenger messenger;

    public InstanceManagerApi(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
