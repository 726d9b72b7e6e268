/* Stands in for Play services' internal connection callbacks (type only). */
package com.google.android.gms.common.api.internal;

public interface t_2 {
}
