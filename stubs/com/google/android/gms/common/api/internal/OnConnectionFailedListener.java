/* Stands in for Play services' internal OnConnectionFailedListener (type only). */
package com.google.android.gms.common.api.internal;

public interface OnConnectionFailedListener {
}
