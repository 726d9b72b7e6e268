/*
 * Stand-in for the unchecked wrapper that Firebase Auth's shaded Tink throws around a crypto failure.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class xa_2 extends RuntimeException {
    public xa_2(Throwable cause) {
        super(cause);
    }
}
