/*
 * Stands in for Tink's shaded protobuf MessageSchema. Its messages are UnknownFieldSetLite field
 * sets: every field is kept as it arrives on the wire, read with CommonUtils' readers.
 */
package com.google.crypto.tink.shaded.protobuf;

import app.cydetec.util.CommonUtils;
import com.google.android.gms.internal.firebase_auth_api.ArrayDecoders;

public class MessageSchema implements Schema {
    @Override
    public Object newInstance() {
        return UnknownFieldSetLite.newInstance();
    }

    @Override
    public void makeImmutable(Object msg) {
        ((UnknownFieldSetLite) msg).makeImmutable();
    }

    @Override
    public void mergeFrom(Object msg, byte[] data, int from, int to, ArrayDecoders.Registers registers) throws InvalidProtocolBufferException {
        parseMessage(msg, data, from, to, 0, registers);
    }

    // Reads fields into msg until endGroupTag (0: until limit); returns the offset after it.
    public int parseMessage(Object msg, byte[] data, int start, int limit, int endGroupTag, ArrayDecoders.Registers registers) throws InvalidProtocolBufferException {
        int pos = start;
        while (pos < limit) {
            pos = CommonUtils.readVarint32(data, pos, registers);
            int tag = registers.int1;
            if (endGroupTag != 0 && tag == endGroupTag) {
                return pos;
            }
            pos = CommonUtils.parseField(tag, data, pos, limit, (UnknownFieldSetLite) msg, registers);
        }
        if (pos != limit || endGroupTag != 0) {
            throw InvalidProtocolBufferException.parseFailure();
        }
        return pos;
    }
}
