/*
 * Stands in for Tink's built-in X25519 engine; hands on to subtle.X25519.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.hybrid.internal.X25519;

public final class r8_2 implements X25519 {
    public final int a;

    public r8_2(int kind) {
        this.a = kind;
    }

    @Override
    public KeyPair generateKeyPair() throws GeneralSecurityException {
        byte[] privateKey = com.google.crypto.tink.subtle.X25519.generatePrivateKey();
        return new KeyPair(privateKey, com.google.crypto.tink.subtle.X25519.publicFromPrivate(privateKey));
    }

    @Override
    public byte[] computeSharedSecret(byte[] privateValue, byte[] peersPublicValue) throws GeneralSecurityException {
        return com.google.crypto.tink.subtle.X25519.computeSharedSecret(privateValue, peersPublicValue);
    }
}
