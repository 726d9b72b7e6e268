/*
 * Stands in for Tink's X25519HpkeKem, only for its X25519Java: the built-in X25519 engine, handing
 * on to subtle.X25519.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.hybrid.internal.X25519;

public final class X25519HpkeKem {
    private X25519HpkeKem() {
    }

    public static final class X25519Java implements X25519 {
        public final int kind;

        public X25519Java(int kind) {
            this.kind = kind;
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
}
