/*
 * Java entry to the prayer and Ramadan widget renderer: SPECS lists the prayer layouts and update
 * redraws the given widgets through PrayerWidgets.updateWidgets.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class PrayerWidgetUpdater {
    public static final List<WidgetSpec> SPECS = Arrays.asList(PrayerWidgets.INSTANCE.getPRAYER_WIDE(),
        PrayerWidgets.INSTANCE.getPRAYER_SQUARE(), PrayerWidgets.INSTANCE.getPRAYER_SMALL(),
        PrayerWidgets.INSTANCE.getPRAYER_MEDIUM(), PrayerWidgets.INSTANCE.getPRAYER_LARGE());

    private PrayerWidgetUpdater() {}

    public static void update(Context context, AppWidgetManager manager, int[] ids, boolean ramadan) {
        PrayerWidgets.updateWidgets(context, manager, ids, ramadan);
    }
}
