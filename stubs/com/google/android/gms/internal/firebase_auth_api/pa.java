/*
 * Stands in for Tink's PrimitiveConstructor: c builds a primitive from a key.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public class pa {
    public final Function c;

    public pa(Function c) {
        this.c = c;
    }

    public interface Function {
        Object a_4(com.google.crypto.tink.Key key) throws GeneralSecurityException;
    }
}
