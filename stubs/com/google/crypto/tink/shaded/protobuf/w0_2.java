/*
 * Stands in for Tink's shaded protobuf Schema: creates, fills and freezes one kind of message.
 */
package com.google.crypto.tink.shaded.protobuf;

import com.google.android.gms.internal.firebase_auth_api.u2_2;

public interface w0_2 {
    // Merges the bytes [from, to) into msg.
    void f(Object msg, byte[] data, int from, int to, u2_2 registers) throws InvalidProtocolBufferException;

    // Creates an empty message.
    Object d();

    // Makes msg immutable.
    void b(Object msg);
}
