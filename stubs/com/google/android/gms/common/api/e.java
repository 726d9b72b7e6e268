/*
 * Stands in for Play services' Feature as the identity calls see it: the abstract supertype of
 * features.ApiFeature, written into a Parcel.
 */
package com.google.android.gms.common.api;

import android.os.Parcelable;

public abstract class e implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
