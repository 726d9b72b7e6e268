/*
 * Stands in for Firebase Auth's pending multi-factor state: sessionId the session id, factors the
 * enrolled factors, hint the hint.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class PendingMultiFactor {
    public Object sessionId;
    public Object factors;
    public Object hint;
}
