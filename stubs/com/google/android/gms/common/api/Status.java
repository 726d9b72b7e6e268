/*
 * Stands in for Play services' Status: a status code (a_3) and an optional message.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int a_3;
    public final String message;

    public Status(int code, String message, PendingIntent resolution, Object connectionResult) {
        this.a_3 = code;
        this.message = message;
    }
}
