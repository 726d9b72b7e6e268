/*
 * Stands in for Tink's PrimitiveConstructor: function builds a primitive from a key.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public class PrimitiveConstructor {
    public final PrimitiveConstructionFunction function;

    public PrimitiveConstructor(PrimitiveConstructionFunction function) {
        this.function = function;
    }

    public interface PrimitiveConstructionFunction {
        Object constructPrimitive(com.google.crypto.tink.Key key) throws GeneralSecurityException;
    }
}
