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
        public int a;
        // Last 64-bit varint read.
        public long b;
        // Last value or message produced.
        public Object c;
        // Current nesting depth.
        public int d;
    }
}
