/*
 * Stands in for protobuf's ArrayDecoders (the copy shaded into Firebase Auth), only for its
 * Registers: the scratch values one parse passes between the wire readers.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class ArrayDecoders {
    private ArrayDecoders() {
    }

    public static final class Registers {
        // Last 32-bit varint read.
        public int int1;
        // Last 64-bit varint read.
        public long long1;
        // Last value or message produced.
        public Object object1;
        // Current nesting depth.
        public int recursionDepth;
    }
}
