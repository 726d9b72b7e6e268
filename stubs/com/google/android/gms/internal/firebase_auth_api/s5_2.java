/*
 * Stands in for a Tink primitive wrapper; a selects the primitive class it takes as input
 * (0 v4_2, 1 w4_2, 2 z4_2, 3 y4, 4 jb_2, else i5_2).
 */
package com.google.android.gms.internal.firebase_auth_api;

public class s5_2 {
    public final int a;

    public s5_2(int kind) {
        this.a = kind;
    }
}
