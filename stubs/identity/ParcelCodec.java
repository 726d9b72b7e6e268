/*
 * Stands in for Play services' Parcel helper: write puts a presence flag (1, or 0 for null) and
 * then the object itself. loaded is the class's load marker.
 */
package identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    public static int loaded;

    private ParcelCodec() {
    }

    public static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
