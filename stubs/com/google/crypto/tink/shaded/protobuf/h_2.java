/*
 * Stands in for Tink's shaded protobuf ByteString: an immutable copy of bytes, handing on to
 * protobuf-java's ByteString.
 */
package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.ByteString;

public final class h_2 {
    // EMPTY
    public static final h_2 b = new h_2(ByteString.EMPTY);

    private final ByteString value;

    private h_2(ByteString value) {
        this.value = value;
    }

    // copyFrom
    public static h_2 d(byte[] bytes, int offset, int size) {
        return new h_2(ByteString.copyFrom(bytes, offset, size));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h_2 && value.equals(((h_2) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
