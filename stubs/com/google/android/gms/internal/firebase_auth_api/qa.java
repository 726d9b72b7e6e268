/*
 * Stands in for Tink's PrimitiveRegistry: its constructors by (key class, primitive class) index.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;

public class qa {
    public final HashMap<ra_2, pa> a = new HashMap<>();
}
