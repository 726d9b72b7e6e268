/*
 * Renders the daily-ayah home screen widget as RemoteViews and pushes it through AppWidgetManager.
 * updateWidget reads the widget's theme and its translation and reference toggles, then builds one
 * view tree per layout through buildViews. On API 31 and up all three trees go to
 * RemoteViewsMapper keyed by size; on older releases one tree is picked from the widget's minimum
 * size. buildViews takes its colours from paletteFor, its strings from the stored language, and a
 * launch intent for MainActivity. requestUpdate asks every placed provider widget to refresh by
 * broadcast.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.SizeF
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import app.cydetec.util.CommonUtils
import com.cydetec.app.MainActivity
import com.cydetec.app.QuranDailyAyahWidgetProvider
import com.cydetec.islamic.R
import theme.ThemeDetector

object QuranWidgets {

    fun updateWidget(
        context: Context,
        manager: AppWidgetManager,
        widgetId: Int,
        ayah: QuranWidgetAyah?
    ) {
        // Both toggles default to shown when no per-widget key has been stored.
        val theme = CommonUtils.loadWidgetTheme(context, widgetId)
        val showTranslation = context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE)
            .getBoolean(CommonUtils.widgetKey(widgetId, "translation"), true)
        val showReference = context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE)
            .getBoolean(CommonUtils.widgetKey(widgetId, "reference"), true)

        val options = QuranWidgetOptions(theme, showTranslation, showReference)

        // All three layouts are always built, even below API 31 where only one is used, so every
        // tree carries the same content and click target.
        val squareViews = buildViews(context, R.layout.quran_widget_square, widgetId, ayah, options)
        val compactViews = buildViews(context, R.layout.quran_widget_compact, widgetId, ayah, options)
        val expandedViews = buildViews(context, R.layout.quran_widget_expanded, widgetId, ayah, options)

        val views = if (Build.VERSION.SDK_INT >= 31) {
            val sizes = mapOf(
                SizeF(110f, 110f) to squareViews,
                SizeF(180f, 110f) to compactViews,
                SizeF(270f, 180f) to expandedViews
            )
            RemoteViewsMapper.mapSizes(sizes)
        } else {
            // Without stored options getInt returns 0, so a widget whose size is not yet known
            // falls to the square layout.
            val appWidgetOptions = manager.getAppWidgetOptions(widgetId)
            val widthDp = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val heightDp = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            // Height matters only for the expanded layout. A 250x200 dp widget misses expanded
            // because its width is under 270, and gets compact because its width is at least 180;
            // a 150-wide widget is square at any height.
            when {
                widthDp >= 270 && heightDp >= 180 -> expandedViews
                widthDp >= 180 -> compactViews
                else -> squareViews
            }
        }

        manager.updateAppWidget(widgetId, views)
    }

    /**
     * Builds one complete tree for a single layout; quran_widget_surah is only touched when the
     * layout is the expanded one.
     */
    fun buildViews(
        context: Context,
        layout: Int,
        widgetId: Int,
        ayah: QuranWidgetAyah?,
        options: QuranWidgetOptions
    ): RemoteViews {
        val palette = paletteFor(context, options)
        // A stored language wins, otherwise the first system locale's language is used; only
        // exactly "ar" selects RTL direction and the Arabic strings.
        val lang = context.getSharedPreferences("cydetec_preferences", Context.MODE_PRIVATE)
            .getString("cydetec.language", context.resources.configuration.locales.get(0).language)
        val isArabic = lang == "ar"
        val direction = if (isArabic) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        val title = context.getString(if (isArabic) R.string.quran_widget_title_ar else R.string.quran_widget_title_en)
        val openText = context.getString(if (isArabic) R.string.quran_widget_open_ar else R.string.quran_widget_open_en)

        val views = RemoteViews(context.packageName, layout)

        views.setInt(R.id.quran_widget_root, "setLayoutDirection", direction)
        views.setInt(R.id.quran_widget_root, "setBackgroundResource", palette.background)

        palette.applyTextColor(views, R.id.quran_widget_title) { it.primary }
        palette.applyTextColor(views, R.id.quran_widget_reference) { it.muted }
        palette.applyTextColor(views, R.id.quran_widget_arabic) { it.text }
        palette.applyTextColor(views, R.id.quran_widget_translation) { it.text }
        if (layout == R.layout.quran_widget_expanded) {
            palette.applyTextColor(views, R.id.quran_widget_surah) { it.muted }
        }

        views.setTextViewText(R.id.quran_widget_title, title)

        // With no ayah the fields are cleared and the translation slot shows the open prompt; on
        // the square layout that prompt is then hidden by the translation rule below, leaving only
        // the title.
        if (ayah == null) {
            views.setTextViewText(R.id.quran_widget_reference, "")
            views.setTextViewText(R.id.quran_widget_arabic, "")
            views.setTextViewText(R.id.quran_widget_translation, openText)
            if (layout == R.layout.quran_widget_expanded) {
                views.setTextViewText(R.id.quran_widget_surah, "")
            }
            views.setContentDescription(R.id.quran_widget_root, "$title. $openText")
        } else {
            // Surah 2, ayah 255 gives "2:255"; the translation slot always takes the English
            // field, whatever the display language.
            val refText = "${ayah.surah}:${ayah.ayah}"
            val translationText = ayah.english
            val arabicText = ayah.arabic
            val surahName = if (isArabic) ayah.arabicSurah else ayah.englishSurah

            views.setTextViewText(R.id.quran_widget_reference, refText)
            views.setTextViewText(R.id.quran_widget_arabic, arabicText)
            views.setTextViewText(R.id.quran_widget_translation, translationText)
            if (layout == R.layout.quran_widget_expanded) {
                views.setTextViewText(R.id.quran_widget_surah, "$surahName · $refText")
                views.setInt(R.id.quran_widget_surah, "setGravity",
                    if (isArabic) Gravity.END else Gravity.START)
            }
            views.setContentDescription(R.id.quran_widget_root, "$title. $surahName $refText. $arabicText")
        }

        // Hiding runs after the text is set, so toggled-off fields keep their text but take no
        // space; the square layout drops the translation whatever the toggle.
        if (!options.showTranslation || layout == R.layout.quran_widget_square) {
            views.setViewVisibility(R.id.quran_widget_translation, View.GONE)
        }
        if (!options.showReference) {
            views.setViewVisibility(R.id.quran_widget_reference, View.GONE)
            if (layout == R.layout.quran_widget_expanded) {
                views.setViewVisibility(R.id.quran_widget_surah, View.GONE)
            }
        }

        val launchIntent = Intent(context, MainActivity::class.java).apply {
            action = "com.cydetec.app.OPEN_QURAN_WIDGET"
            // CLEAR_TOP together with SINGLE_TOP lets a running MainActivity receive the intent
            // instead of a new copy being stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            // Without an ayah the intent carries only its action, so the app opens with no target
            // verse.
            if (ayah != null) {
                putExtra("quran_surah", ayah.surah)
                putExtra("quran_ayah", ayah.ayah)
                data = android.net.Uri.parse("cydetec://quran/${ayah.surah}?ayah=${ayah.ayah}&source=widget")
            }
        }

        // The widget id as request code keeps the PendingIntents of separate widgets apart, and
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        val clickPendingIntent = android.app.PendingIntent.getActivity(
            context, widgetId, launchIntent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.quran_widget_root, clickPendingIntent)

        return views
    }

    /**
     * A stored AUTO is first handed to ThemeDetector. If that still gives AUTO on API 31 and up,
     * the light palette is returned with the auto background and the dark palette attached as
     * night, so text colours can follow dark mode. The recursion stops because the nested calls
     * pass LIGHT or DARK.
     */
    private fun paletteFor(context: Context, options: QuranWidgetOptions): QuranPalette {
        val effectiveTheme = if (options.theme == Theme.AUTO) {
            ThemeDetector.detect(context)
        } else {
            options.theme
        }

        if (effectiveTheme == Theme.AUTO && Build.VERSION.SDK_INT >= 31) {
            val lightPalette = paletteFor(context, QuranWidgetOptions(Theme.LIGHT, options.showTranslation, options.showReference))
            val darkPalette = paletteFor(context, QuranWidgetOptions(Theme.DARK, options.showTranslation, options.showReference))
            return QuranPalette(
                R.drawable.widget_bg_auto,
                lightPalette.primary,
                lightPalette.text,
                lightPalette.muted,
                darkPalette
            )
        }

        // Below API 31 an unresolved AUTO is fixed once from the current night flag and keeps that
        // choice until the next update.
        val isSystemNight = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val resolvedTheme = when (effectiveTheme) {
            Theme.AUTO -> if (isSystemNight) Theme.DARK else Theme.LIGHT
            else -> effectiveTheme
        }

        // Any theme other than DARK or BURGUNDY, LIGHT included, gets the light palette.
        return when (resolvedTheme) {
            Theme.DARK -> QuranPalette(
                R.drawable.prayer_widget_bg_dark,
                context.getColor(R.color.prayer_widget_dark_accent),
                context.getColor(R.color.prayer_widget_dark_text),
                context.getColor(R.color.prayer_widget_dark_muted),
                null
            )
            Theme.BURGUNDY -> QuranPalette(
                R.drawable.prayer_widget_bg_burgundy,
                context.getColor(R.color.prayer_widget_burgundy_accent),
                context.getColor(R.color.prayer_widget_burgundy_text),
                context.getColor(R.color.prayer_widget_burgundy_muted),
                null
            )
            else -> QuranPalette(
                R.drawable.prayer_widget_bg_light,
                context.getColor(R.color.prayer_widget_light_primary),
                context.getColor(R.color.prayer_widget_light_text),
                context.getColor(R.color.prayer_widget_light_muted),
                null
            )
        }
    }

    /**
     * Does nothing when no widget is placed; otherwise it broadcasts the standard update action
     * with every id and leaves the redraw to the provider.
     */
    fun requestUpdate(context: Context) {
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, QuranDailyAyahWidgetProvider::class.java))
        if (ids.isNotEmpty()) {
            val intent = Intent(context, QuranDailyAyahWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }
}
