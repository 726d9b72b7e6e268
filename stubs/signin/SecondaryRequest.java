/*
 * Stands in for Play services' GetSignInIntentRequest: the serverClientId it carries, written to a Parcel.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class SecondaryRequest implements Parcelable {
    public final String serverClientId;

    public SecondaryRequest(String serverClientId) {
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
