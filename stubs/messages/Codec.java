/*
 * Stands in for Flutter's MessageCodec: turns a channel message into bytes and back.
 */
package messages;

import java.nio.ByteBuffer;

public interface Codec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
