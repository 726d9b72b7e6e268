/*
 * Stands in for Tink's primitive wrappers, one class in Firebase Auth's shaded copy: kind selects
 * the primitive class a wrapper takes as input (0 v4_2, 1 w4_2, 2 z4_2, 3 y4, 4 jb_2, else i5_2).
 * PrimitiveFactory builds a primitive for a keyset entry.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public class PrimitiveWrapper {
    public final int kind;

    public PrimitiveWrapper(int kind) {
        this.kind = kind;
    }

    public interface PrimitiveFactory {
        Object create(KeysetHandle.Entry entry) throws GeneralSecurityException;
    }
}
