/*
 * Stands in for Play services' RevokeAccessRequest: the account it carries, written to a Parcel.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class RevokeAccessRequest implements Parcelable {
    public final String account;

    public RevokeAccessRequest(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
    }
}
