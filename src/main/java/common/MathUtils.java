/*
 * Redraws every placed adhkar widget; the settings screen calls it under this name (same as
 * support.WidgetUpdates.refreshAdhkar).
 */
package common;

import android.content.Context;

import support.WidgetUpdates;

public final class MathUtils {
    private MathUtils() {}

    public static void updateAdhkarWidgets(Context context) {
        WidgetUpdates.refreshAdhkar(context);
    }
}
