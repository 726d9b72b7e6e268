/*
 * Stands in for Tink's Conscrypt X25519 engine as the HPKE KEM builds it: init() sets it up
 * through Tink's X25519Conscrypt and fails with GeneralSecurityException when Conscrypt is
 * missing.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.security.Provider;

import com.google.crypto.tink.hybrid.internal.X25519;

public class X25519Conscrypt implements X25519 {
    private X25519 engine;

    public X25519Conscrypt(Provider provider, int kind) {
    }

    public void init() throws GeneralSecurityException {
        engine = com.google.crypto.tink.hybrid.internal.X25519Conscrypt.create();
    }

    @Override
    public KeyPair generateKeyPair() throws GeneralSecurityException {
        return engine.generateKeyPair();
    }

    @Override
    public byte[] computeSharedSecret(byte[] privateValue, byte[] peersPublicValue) throws GeneralSecurityException {
        return engine.computeSharedSecret(privateValue, peersPublicValue);
    }
}
