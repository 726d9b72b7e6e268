/*
 * Java entry that asks every placed Quran widget to redraw (QuranWidgets.requestUpdate).
 */
package app.widget;

import android.content.Context;

public final class QuranWidgetUpdater {
    private QuranWidgetUpdater() {}

    public static void updateAll(Context context) {
        QuranWidgets.INSTANCE.requestUpdate(context);
    }
}
