/*
 * Stands in for Play services' identity API feature list: the feature sent with each call.
 */
package identity;

import com.google.android.gms.common.api.e;

import features.ApiFeature;

public final class ApiFeatures {
    private static final ApiFeature IDENTITY = new ApiFeature("auth_api_identity", 1);

    private ApiFeatures() {
    }

    public static e current() {
        return IDENTITY;
    }
}
