/*
 * Stands in for the Variant of Tink's AES-GCM-SIV and AES-SIV parameters, one class in Firebase
 * Auth's shaded copy: name such as "TINK". It is built with a kind and a flag, which are kept but
 * not read.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class Variant {
    public final int kind;
    public final String name;
    public final boolean flag;

    public Variant(int kind, String name, boolean flag) {
        this.kind = kind;
        this.name = name;
        this.flag = flag;
    }
}
