/*
 * Stands in for Play services' RemoteCall: runs a call on the connected client, completing the
 * given source.
 */
package com.google.android.gms.common.api.internal;

public interface m_2 {
    void accept(Object client, Object source);
}
