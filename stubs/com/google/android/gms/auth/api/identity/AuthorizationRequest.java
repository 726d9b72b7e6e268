/*
 * Stands in for Play services' AuthorizationRequest: the serverClientId it carries, written to a Parcel.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthorizationRequest implements Parcelable {
    public final String serverClientId;

    public AuthorizationRequest(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverClientId);
    }
}
