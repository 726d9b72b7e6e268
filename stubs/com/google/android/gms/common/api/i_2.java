/* Stands in for Play services' GoogleApiClient.ConnectionCallbacks (type only). */
package com.google.android.gms.common.api;

public interface i_2 {
}
