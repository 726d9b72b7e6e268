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

import messages.Codec;
import messages.Messenger;

public class InstanceManagerApi {
    public static final Supplier<Codec> codec = () -> new Codec() {
        @Override
        public ByteBuffer encodeMessage(Object message) {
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

    public final Messenger messenger;

    public InstanceManagerApi(Messenger messenger) {
        this.messenger = messenger;
    }
}
