/*
 * Stands in for Firebase Auth's account record (GetAccountInfoUser): a local id, b email,
 * c email verified, d display name, e photo URL, f the linked providers (f.a, t1_2 entries),
 * g phone, h and i the two timestamps, j and k account state and detail, l the MFA factors,
 * m further entries.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class n1_2 {
    public String a;
    public String b;
    public boolean c;
    public String d;
    public String e;
    public Providers f;
    public String g;
    public long h;
    public long i;
    public Object j;
    public Object k;
    public List l;
    public List m;

    public static class Providers {
        public List a;
    }
}
