/*
 * Stands in for Play services' BeginSignInRequest: the sessionId it carries, written to a Parcel.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrimaryRequest implements Parcelable {
    public final String sessionId;

    public PrimaryRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
    }
}
