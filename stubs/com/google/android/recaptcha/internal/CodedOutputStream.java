/*
 * Stand-in for reCAPTCHA's shaded protobuf CodedOutputStream, only for its OutOfSpaceException
 * (protobuf-java's own constructors are package-private): a write at a position ran past the array
 * by a length.
 */
package com.google.android.recaptcha.internal;

import java.io.IOException;

public final class CodedOutputStream {
    private CodedOutputStream() {
    }

    public static class OutOfSpaceException extends IOException {
        public OutOfSpaceException(int position, int length, Throwable cause) {
            super("CodedOutputStream was writing to a flat byte array and ran out of space.: Pos: " + position + ", len: " + length, cause);
        }
    }
}
