/*
 * Stand-in for reCAPTCHA's shaded protobuf InvalidProtocolBufferException; it is protobuf-java's
 * own class under the shaded name.
 */
package com.google.android.recaptcha.internal;

import com.google.protobuf.InvalidProtocolBufferException;

public class zznn extends InvalidProtocolBufferException {
    public zznn(String description) {
        super(description);
    }
}
