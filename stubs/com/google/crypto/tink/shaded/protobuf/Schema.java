/*
 * Stands in for Tink's shaded protobuf Schema: creates, fills and freezes one kind of message.
 */
package com.google.crypto.tink.shaded.protobuf;

import com.google.android.gms.internal.firebase_auth_api.ArrayDecoders;

public interface Schema {
    // Merges the bytes [from, to) into msg.
    void mergeFrom(Object msg, byte[] data, int from, int to, ArrayDecoders.Registers registers) throws InvalidProtocolBufferException;

    // Creates an empty message.
    Object newInstance();

    // Makes msg immutable.
    void makeImmutable(Object msg);
}
