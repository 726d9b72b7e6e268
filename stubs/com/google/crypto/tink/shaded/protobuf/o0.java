/*
 * Stands in for Tink's shaded protobuf MessageSchema. Its messages are z0_2 field sets: every field
 * is kept as it arrives on the wire, read with CommonUtils' readers.
 */
package com.google.crypto.tink.shaded.protobuf;

import app.cydetec.util.CommonUtils;
import com.google.android.gms.internal.firebase_auth_api.u2_2;

public class o0 implements w0_2 {
    @Override
    public Object d() {
        return z0_2.c();
    }

    @Override
    public void b(Object msg) {
        ((z0_2) msg).e();
    }

    @Override
    public void f(Object msg, byte[] data, int from, int to, u2_2 registers) throws InvalidProtocolBufferException {
        E(msg, data, from, to, 0, registers);
    }

    // Reads fields into msg until endGroupTag (0: until limit); returns the offset after it.
    public int E(Object msg, byte[] data, int start, int limit, int endGroupTag, u2_2 registers) throws InvalidProtocolBufferException {
        int pos = start;
        while (pos < limit) {
            pos = CommonUtils.readVarint32(data, pos, registers);
            int tag = registers.a;
            if (endGroupTag != 0 && tag == endGroupTag) {
                return pos;
            }
            pos = CommonUtils.parseField(tag, data, pos, limit, (z0_2) msg, registers);
        }
        if (pos != limit || endGroupTag != 0) {
            throw InvalidProtocolBufferException.parseFailure();
        }
        return pos;
    }
}
