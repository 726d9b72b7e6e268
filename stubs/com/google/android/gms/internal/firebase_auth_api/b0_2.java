/*
 * Stands in for Firebase Auth's internal result callback: a failure status, a plain completion,
 * a result object, or an MFA enrollment response.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public interface b0_2 {
    void a(Status status);

    void zza();

    void zzb(Object result);

    void f(b2_2 response);
}
