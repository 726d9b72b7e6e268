/*
 * Stands in for Firebase Auth's linked-provider record: a uid, b display name, c photo URL,
 * d provider id, e raw user info, f phone, g email.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class t1_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
}
