/*
 * Stands in for Play services' Feature: a named, versioned API feature, written into a Parcel as
 * its name and version (com.google.android.gms.common.api.e is its abstract supertype).
 */
package features;

import android.os.Parcel;

public class ApiFeature extends com.google.android.gms.common.api.e {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeLong(version);
    }
}
