/*
 * Stands in for an obfuscated class with two roles. (1) The Conscrypt X25519 engine: s() sets it
 * up through Tink's X25519Conscrypt and fails with GeneralSecurityException when Conscrypt is
 * missing. (2) The auth API client: C(token, ...) would look up the account with the refreshed
 * token; with no backend here it hands the token to the callback as the call's result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.security.Provider;

import com.google.crypto.tink.hybrid.internal.X25519;
import com.google.crypto.tink.hybrid.internal.X25519Conscrypt;

public class e9_2 implements X25519 {
    private X25519 engine;

    public e9_2(Provider provider, int kind) {
    }

    public void s() throws GeneralSecurityException {
        engine = X25519Conscrypt.create();
    }

    @Override
    public KeyPair generateKeyPair() throws GeneralSecurityException {
        return engine.generateKeyPair();
    }

    @Override
    public byte[] computeSharedSecret(byte[] privateValue, byte[] peersPublicValue) throws GeneralSecurityException {
        return engine.computeSharedSecret(privateValue, peersPublicValue);
    }

    public void C(q1_2 token, Object user, Object detail, Boolean created, Object extra, ApiCallback callback, ApiResponseCallback listener) {
        callback.onResult(token);
    }
}
