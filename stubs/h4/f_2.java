/*
 * Stands in for geocoding_android's PigeonInternalInstanceManagerApi as its shrunk companion: b.a()
 * hands on to geocoding.InstanceManagerApi's codec.
 */
package h4;

import geocoding.InstanceManagerApi;

public final class f_2 {
    public static final f_2 b = new f_2();

    public Object a() {
        return InstanceManagerApi.codec.get();
    }
}
