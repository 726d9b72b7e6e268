/* Stands in for Play services' GoogleApiClient.OnConnectionFailedListener (type only). */
package com.google.android.gms.common.api;

public interface j_2 {
}
