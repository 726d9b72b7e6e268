/* Stands in for Play services' internal ConnectionCallbacks (type only). */
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
}
