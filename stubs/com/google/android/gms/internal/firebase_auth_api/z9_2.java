/*
 * Stands in for Tink's Conscrypt lookup; hands on to ConscryptUtil.providerOrNull().
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.Provider;

import com.google.crypto.tink.internal.ConscryptUtil;

public final class z9_2 {
    private z9_2() {
    }

    public static Provider A() {
        return ConscryptUtil.providerOrNull();
    }
}
