/*
 * Stand-in for reCAPTCHA's shaded protobuf InvalidProtocolBufferException.InvalidWireTypeException;
 * it is protobuf-java's own class under the shaded name.
 */
package com.google.android.recaptcha.internal;

import com.google.protobuf.InvalidProtocolBufferException;

public class zznm extends InvalidProtocolBufferException.InvalidWireTypeException {
    public zznm(String description) {
        super(description);
    }
}
