/*
 * Redraws every placed adhkar widget, e.g. after Flutter stored new progress, language or theme.
 */
package support;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.widget.AdhkarWidgetUpdater;

import com.cydetec.app.AdhkarWidgetProvider;

public final class WidgetUpdates {
    private WidgetUpdates() {}

    public static void refreshAdhkar(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, AdhkarWidgetProvider.class));
        AdhkarWidgetUpdater.INSTANCE.updateWidgets(context, manager, ids);
    }
}
