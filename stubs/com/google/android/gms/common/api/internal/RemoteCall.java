/*
 * Stands in for Play services' RemoteCall: runs a call on the connected client, completing the
 * given source.
 */
package com.google.android.gms.common.api.internal;

public interface RemoteCall {
    void accept(Object client, Object source);
}
