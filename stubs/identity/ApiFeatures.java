/*
 * Stands in for Play services' identity API feature list: the feature sent with each call.
 */
package identity;

import com.google.android.gms.common.Feature;

public final class ApiFeatures {
    private static final Feature IDENTITY = new Feature("auth_api_identity", 1);

    private ApiFeatures() {
    }

    public static Feature current() {
        return IDENTITY;
    }
}
