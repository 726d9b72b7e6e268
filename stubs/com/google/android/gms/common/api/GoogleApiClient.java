/*
 * Stands in for Play services' GoogleApiClient: its ConnectionCallbacks and
 * OnConnectionFailedListener, types only.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
