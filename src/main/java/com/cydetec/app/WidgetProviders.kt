/*
 * The four home-screen widget providers. Each redraws its widgets on update and size change, redraws
 * all of them after a date, time, zone, locale or package change, and forgets a removed widget's
 * settings.
 */
package com.cydetec.app

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.cydetec.util.CommonUtils
import app.widget.AdhkarWidgetUpdater
import app.widget.PrayerWidgets
import app.widget.QuranDailyAyah
import app.widget.QuranWidgets

/**
 * Subclasses supply only redraw; the update, resize and time-change paths below each end in it
 * with the affected widget ids.
 */
abstract class RedrawingWidgetProvider : AppWidgetProvider() {
    abstract fun redraw(context: Context, manager: AppWidgetManager, ids: IntArray)

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) = redraw(context, manager, ids)

    /**
     * A resize redraws only the single widget whose options changed.
     */
    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager, id: Int, newOptions: Bundle) =
        redraw(context, manager, intArrayOf(id))

    override fun onReceive(context: Context, intent: Intent) {
        // super runs first so AppWidgetProvider still dispatches its standard broadcasts to the
        // callbacks here. The extra redraw then covers every placed widget of the concrete
        // subclass, because javaClass is the runtime class.
        super.onReceive(context, intent)
        if (PrayerWidgets.isTimeChangeAction(intent.action)) {
            val manager = AppWidgetManager.getInstance(context)
            redraw(context, manager, manager.getAppWidgetIds(ComponentName(context, javaClass)))
        }
    }

    override fun onDeleted(context: Context, ids: IntArray) {
        // Each removed id's stored settings are cleared; nothing is redrawn, since the widgets are
        // gone.
        for (id in ids) CommonUtils.clearWidgetConfig(context, id)
    }
}

class PrayerWidgetProvider : RedrawingWidgetProvider() {
    /**
     * Differs from RamadanWidgetProvider only in the last argument to updateWidgets: false here,
     * true there.
     */
    override fun redraw(context: Context, manager: AppWidgetManager, ids: IntArray) =
        PrayerWidgets.updateWidgets(context, manager, ids, false)

    companion object { const val STABILITY = 0 }
}

class RamadanWidgetProvider : RedrawingWidgetProvider() {
    override fun redraw(context: Context, manager: AppWidgetManager, ids: IntArray) =
        PrayerWidgets.updateWidgets(context, manager, ids, true)

    companion object { const val STABILITY = 0 }
}

class QuranDailyAyahWidgetProvider : RedrawingWidgetProvider() {
    override fun redraw(context: Context, manager: AppWidgetManager, ids: IntArray) {
        // Today's ayah is fetched once and shared by every id in the batch.
        val ayah = QuranDailyAyah.today(context)
        for (id in ids) QuranWidgets.updateWidget(context, manager, id, ayah)
    }

    companion object { const val STABILITY = 0 }
}

class AdhkarWidgetProvider : RedrawingWidgetProvider() {
    override fun redraw(context: Context, manager: AppWidgetManager, ids: IntArray) =
        AdhkarWidgetUpdater.updateWidgets(context, manager, ids)

    companion object { const val STABILITY = 0 }
}
