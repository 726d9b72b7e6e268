/*
 * Builds the home-screen widget that shows morning or evening adhkar progress. updateWidgets reads
 * each widget's theme and its progress and dhikr toggles. It then either builds one RemoteViews
 * per layout size on Android 12 and up, or picks a single layout from the reported minimum size,
 * and pushes the result to AppWidgetManager. buildViews resolves the language, palette and
 * session, loads the adhkar list from the bundled JSON asset into a shared cache, and fills in the
 * title, progress bars, next dhikr and tap intent. findProgress combines that list with today's
 * saved counts from preferences to give done, total and the next unfinished item.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import com.cydetec.app.MainActivity
import com.cydetec.islamic.R
import org.json.JSONObject
import theme.ThemeDetector
import app.cydetec.util.CommonUtils
import java.time.LocalDate
import java.time.LocalTime

object AdhkarWidgetUpdater {

    val mediumSize = AdhkarSpec(R.layout.adhkar_widget_medium, 22)

    // Minimum widget size in dp for each layout, smallest first
    val widgetSizes: List<Pair<SizeF, AdhkarSpec>> = listOf(
        SizeF(100f, 90f) to AdhkarSpec(R.layout.adhkar_widget_square, 24),
        SizeF(230f, 55f) to AdhkarSpec(R.layout.adhkar_widget_wide, 26),
        SizeF(230f, 90f) to mediumSize,
        SizeF(250f, 180f) to AdhkarSpec(R.layout.adhkar_widget_large, 6),
    )

    @Volatile
    var cachedAdhkar: List<WidgetDhikr>? = null

    /**
     * Builds and pushes views for every id in turn. Each widget reads its own options, so one
     * widget's settings never affect another's.
     */
    fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray) {
        for (id in ids) {
            // Both toggles default to true when the widget has no saved entry. Their keys are
            // scoped to the widget through CommonUtils.widgetKey.
            val options = AdhkarWidgetOptions(
                CommonUtils.loadWidgetTheme(context, id),
                context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE)
                    .getBoolean(CommonUtils.widgetKey(id, "progress"), true),
                context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE)
                    .getBoolean(CommonUtils.widgetKey(id, "dhikr"), true),
            )
            // From Android 12 every layout is built up front, keyed by its minimum size, and
            // handed to RemoteViewsMapper.build. This means buildViews runs once per size for each
            // widget.
            val views = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RemoteViewsMapper.build(
                    widgetSizes.associate { (size, spec) -> size to buildViews(context, spec, id, options) }
                )
            } else {
                // Pick the largest layout that fits the current minimum size
                val opts = manager.getAppWidgetOptions(id)
                val width = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                val height = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
                // Keeps only the sizes whose width and height minimums both fit, then takes the
                // one with the largest area. For example, 240 x 100 dp fits square, wide and
                // medium, and medium wins with 230 x 90 = 20700. If nothing fits, as with a width
                // of 80, the first (square) layout is used.
                val spec = widgetSizes
                    .filter { (size, _) -> width >= size.width && height >= size.height }
                    .maxByOrNull { (size, _) -> size.width * size.height }
                    ?.second ?: widgetSizes.first().second
                buildViews(context, spec, id, options)
            }
            manager.updateAppWidget(id, views)
        }
    }

    /**
     * Builds the complete views for one layout. Each call reads preferences, the current time, the
     * asset cache and today's progress afresh.
     */
    fun buildViews(
        context: Context,
        spec: AdhkarSpec,
        appWidgetId: Int,
        options: AdhkarWidgetOptions,
    ): RemoteViews {
        val prefs = context.getSharedPreferences("cydetec_preferences", Context.MODE_PRIVATE)
        val systemTag = context.resources.configuration.locales[0].language
        // Arabic is chosen only when the stored language, or the system locale language if none is
        // stored, equals "ar". Every other value gives English text and a left-to-right layout.
        val isArabic = prefs.getString("cydetec.language", systemTag) == "ar"

        val selectedTheme = options.theme
        val resolvedTheme =
            if (selectedTheme == Theme.AUTO) ThemeDetector.current(context) else selectedTheme
        // This branch covers AUTO that ThemeDetector still reports as AUTO on Android 12 and up.
        // It uses the auto drawables with the light text colours and carries the dark palette
        // alongside them.
        val palette = if (resolvedTheme == Theme.AUTO && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val light = ThemeDetector.paletteFor(context, Theme.LIGHT)
            val dark = ThemeDetector.paletteFor(context, Theme.DARK)
            widgetPalette(
                backgroundRes = R.drawable.widget_bg_auto,
                textColor = light.textColor,
                primaryText = light.primaryText,
                secondaryText = light.secondaryText,
                accentText = light.accentText,
                buttonRes = R.drawable.widget_button_auto,
                buttonText = light.buttonText,
                chipRes = R.drawable.widget_chip_auto,
                chipSelectedRes = R.drawable.widget_chip_selected_auto,
                dark = dark,
            )
        } else {
            // Reached for LIGHT and DARK on any version, and for AUTO before Android 12. In the
            // AUTO case the current night-mode bit picks between the dark and light palettes.
            val systemDark =
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            val effective = when (resolvedTheme) {
                Theme.AUTO -> if (systemDark) Theme.DARK else Theme.LIGHT
                else -> resolvedTheme
            }
            ThemeDetector.paletteFor(context, effective)
        }

        return RemoteViews(context.packageName, spec.layout).apply {
            setInt(
                R.id.adhkar_widget_root,
                "setLayoutDirection",
                if (isArabic) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR,
            )
            setInt(R.id.adhkar_widget_root, "setBackgroundResource", palette.backgroundRes)
            // Hours 0 to 11 count as the morning session and 12 onward as evening. This decides
            // both the title and which session's progress is shown; for example, 11:59 is morning
            // and 12:00 is evening.
            val morning = LocalTime.now().hour < 12
            setTextViewText(
                R.id.adhkar_widget_title,
                when {
                    // shortTitle is tested first, so the morning flag only chooses between the
                    // short pair or the long pair of titles.
                    spec.shortTitle && morning ->
                        context.localizedString(isArabic, R.string.adhkar_widget_morning_short_en, R.string.adhkar_widget_morning_short_ar)
                    spec.shortTitle ->
                        context.localizedString(isArabic, R.string.adhkar_widget_evening_short_en, R.string.adhkar_widget_evening_short_ar)
                    morning ->
                        context.localizedString(isArabic, R.string.adhkar_widget_morning_en, R.string.adhkar_widget_morning_ar)
                    else ->
                        context.localizedString(isArabic, R.string.adhkar_widget_evening_en, R.string.adhkar_widget_evening_ar)
                },
            )
            palette.applyTextColor(this, R.id.adhkar_widget_title) { it.textColor }

            // The asset is read only while the cache is empty. Any I/O or JSON error becomes null
            // through getOrNull instead of an exception.
            val adhkar = cachedAdhkar
                ?: runCatching {
                    val json = context.assets
                        .open("flutter_assets/assets/adhkar/adhkar.json")
                        .bufferedReader()
                        .use { it.readText() }
                    val array = JSONObject(json).getJSONArray("adhkar")
                    // The parsed items are sorted by order. findProgress relies on this order to
                    // pick the next unfinished dhikr.
                    List(array.length()) { index ->
                        val item = array.getJSONObject(index)
                        // A missing translation becomes empty and a missing period becomes 0,
                        // which belongs to both sessions. Count is raised to at least 1, so a zero
                        // or negative count still needs one recitation.
                        WidgetDhikr(
                            item.getInt("order"),
                            item.getString("arabic"),
                            item.optString("translation", ""),
                            item.optInt("count", 1).coerceAtLeast(1),
                            item.optInt("period", 0),
                        )
                    }.sortedBy { it.order }
                }.getOrNull()?.also { cachedAdhkar = it }

            // Without data the count is blanked and the bar hidden. On layouts with a dhikr view,
            // a prompt to open the app is shown instead.
            if (adhkar == null) {
                setTextViewText(R.id.adhkar_widget_count, "")
                setViewVisibility(R.id.adhkar_widget_progress, View.GONE)
                if (spec.dhikr) {
                    setTextViewText(
                        R.id.adhkar_widget_dhikr,
                        context.localizedString(
                            isArabic,
                            R.string.adhkar_widget_open_en,
                            R.string.adhkar_widget_open_ar,
                        ),
                    )
                    palette.applyTextColor(this, R.id.adhkar_widget_dhikr) { it.secondaryText }
                }
            } else {
                // This is progress for the current session only. The large layout computes both
                // sessions again below for its two rows.
                val current = findProgress(context, adhkar, morning)
                // Non-large layouts have one progress bar and count, set here. Large layouts set
                // those same ids inside the two-row loop further down.
                if (!spec.large) {
                    if (!options.showProgress) {
                        setViewVisibility(R.id.adhkar_widget_progress, View.GONE)
                        setViewVisibility(R.id.adhkar_widget_count, View.GONE)
                    } else {
                        setViewVisibility(R.id.adhkar_widget_progress, View.VISIBLE)
                        setViewVisibility(R.id.adhkar_widget_count, View.VISIBLE)
                        // Progress is scaled to a 0–1000 bar; for example, 3 of 8 done gives 3000
                        // / 8 = 375. A total of zero, as in an empty session, shows an empty bar
                        // and avoids dividing by zero.
                        val progressValue = if (current.total == 0) {
                            0
                        } else {
                            (current.done * 1_000 / current.total).coerceIn(0, 1_000)
                        }
                        setProgressBar(R.id.adhkar_widget_progress, 1_000, progressValue, false)
                        // Compact layouts show a bare "done/total" such as "3/8". Other layouts
                        // pass both numbers into the localized progress string.
                        setTextViewText(
                            R.id.adhkar_widget_count,
                            if (spec.compactCount) {
                                "${current.done}/${current.total}"
                            } else {
                                context.getString(
                                    if (isArabic) R.string.adhkar_widget_progress_ar
                                    else R.string.adhkar_widget_progress_en,
                                    current.done,
                                    current.total,
                                )
                            },
                        )
                        palette.applyTextColor(this, R.id.adhkar_widget_count) { it.accentText }
                    }
                }
                // The dhikr text colour is set to primary up front. It is overridden to the accent
                // colour only for the completion message.
                if (spec.dhikr) {
                    val content = current.next
                    palette.applyTextColor(this, R.id.adhkar_widget_dhikr) { it.primaryText }
                    if (spec.large) {
                        palette.applyTextColor(this, R.id.adhkar_widget_meta) { it.secondaryText }
                        palette.applyTextColor(this, R.id.adhkar_widget_translation) { it.secondaryText }
                    }
                    // INVISIBLE keeps the dhikr view's space in the layout. The large layout's
                    // translation and repeat lines are removed entirely with GONE.
                    if (!options.showDhikr) {
                        setViewVisibility(R.id.adhkar_widget_dhikr, View.INVISIBLE)
                        if (spec.large) {
                            setViewVisibility(R.id.adhkar_widget_translation, View.GONE)
                            setViewVisibility(R.id.adhkar_widget_meta, View.GONE)
                        }
                    } else if (content == null) {
                        // A null next means every item in the session has met its count, so the
                        // completion message replaces the dhikr text.
                        setTextViewText(
                            R.id.adhkar_widget_dhikr,
                            context.getString(
                                if (isArabic) R.string.adhkar_widget_complete_ar
                                else R.string.adhkar_widget_complete_en,
                            ),
                        )
                        palette.applyTextColor(this, R.id.adhkar_widget_dhikr) { it.accentText }
                        if (spec.large) {
                            setViewVisibility(R.id.adhkar_widget_translation, View.GONE)
                            setViewVisibility(R.id.adhkar_widget_meta, View.GONE)
                        }
                    } else {
                        val repeatCount = content.count
                        val translation = content.translation
                        setTextViewText(R.id.adhkar_widget_dhikr, content.arabic)
                        if (spec.large) {
                            // The translation line appears only in English mode, and only when the
                            // item has non-blank translation text.
                            if (!isArabic && translation.isNotBlank()) {
                                setViewVisibility(R.id.adhkar_widget_translation, View.VISIBLE)
                                setTextViewText(R.id.adhkar_widget_translation, translation)
                            } else {
                                setViewVisibility(R.id.adhkar_widget_translation, View.GONE)
                            }
                            // The repeat line appears only for items needing more than one
                            // recitation. For example, count 3 shows the repeat string filled with
                            // 3, while count 1 hides the line.
                            if (repeatCount > 1) {
                                setViewVisibility(R.id.adhkar_widget_meta, View.VISIBLE)
                                setTextViewText(
                                    R.id.adhkar_widget_meta,
                                    context.getString(
                                        if (isArabic) R.string.adhkar_widget_repeat_ar
                                        else R.string.adhkar_widget_repeat_en,
                                        repeatCount,
                                    ),
                                )
                            } else {
                                setViewVisibility(R.id.adhkar_widget_meta, View.GONE)
                            }
                        }
                    }
                }
                // Both rows are always filled, whatever the time of day. The row matching the
                // current session gets the accent colour on its label.
                if (spec.large) {
                    // First row is always morning, second always evening
                    listOf(
                        Triple(true, R.id.adhkar_widget_progress, R.id.adhkar_widget_count),
                        Triple(false, R.id.adhkar_widget_other_progress, R.id.adhkar_widget_other_count),
                    ).forEachIndexed { index, (isMorning, progressId, countId) ->
                        val labelViewId = intArrayOf(R.id.adhkar_widget_row_label_1, R.id.adhkar_widget_row_label_2)[index]
                        // The progress toggle hides the label, bar and count of both rows
                        // together.
                        val visibility = if (options.showProgress) View.VISIBLE else View.GONE
                        setViewVisibility(labelViewId, visibility)
                        setViewVisibility(progressId, visibility)
                        setViewVisibility(countId, visibility)
                        val rowProgress = findProgress(context, adhkar, isMorning)
                        setTextViewText(
                            labelViewId,
                            context.getString(
                                when {
                                    isMorning && isArabic -> R.string.adhkar_widget_morning_short_ar
                                    isMorning -> R.string.adhkar_widget_morning_short_en
                                    isArabic -> R.string.adhkar_widget_evening_short_ar
                                    else -> R.string.adhkar_widget_evening_short_en
                                },
                            ),
                        )
                        palette.applyTextColor(this, labelViewId) {
                            if (isMorning == morning) it.accentText else it.secondaryText
                        }
                        // Uses the same 0–1000 scaling and zero-total guard as the single bar
                        // above.
                        val value = if (rowProgress.total == 0) {
                            0
                        } else {
                            (rowProgress.done * 1_000 / rowProgress.total).coerceIn(0, 1_000)
                        }
                        setProgressBar(progressId, 1_000, value, false)
                        setTextViewText(countId, "${rowProgress.done}/${rowProgress.total}")
                        palette.applyTextColor(this, countId) { it.secondaryText }
                    }
                }
            }
            // A tap opens the main activity at the adhkar route. The widget id, used in the data
            // URI and as the request code, keeps each widget's PendingIntent distinct, and
            // FLAG_UPDATE_CURRENT refreshes its extras.
            val launch = Intent(context, MainActivity::class.java).apply {
                action = "com.cydetec.app.OPEN_QUICK_WIDGET"
                data = Uri.parse("cydetec://quick-widget/$appWidgetId/adhkar")
                putExtra("quick_route", "/adhkar")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            setOnClickPendingIntent(
                R.id.adhkar_widget_root,
                PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ),
            )
        }
    }

    /**
     * Picks the Arabic or English resource id from the flag and resolves it with getString,
     * without format arguments.
     */
    fun Context.localizedString(isArabic: Boolean, englishId: Int, arabicId: Int): String =
        getString(if (isArabic) arabicId else englishId)

    /**
     * Returns done, total and next for one session. Counts come only from progress saved today;
     * progress saved on any other date counts as zero.
     */
    fun findProgress(context: Context, adhkar: List<WidgetDhikr>, morning: Boolean): SessionProgress {
        // Period 0 belongs to both sessions, 1 to morning, 2 to evening
        val source = adhkar.filter { (it.period == 0) || (it.period == if (morning) 1 else 2) }
        val prefs = context.getSharedPreferences("cydetec_preferences", Context.MODE_PRIVATE)
        // Each session has its own key, so morning and evening progress are stored and reset
        // independently.
        val key = if (morning) "faith.adhkar.progress.morning.v1" else "faith.adhkar.progress.evening.v1"
        val counts = mutableMapOf<Int, Int>()
        val raw = prefs.getString(key, null)
        // Malformed JSON is swallowed here. Any counts read before the error are kept, and the
        // rest stay zero.
        runCatching {
            if (raw != null) {
                val root = JSONObject(raw)
                // The stored localDate must equal today's date as LocalDate.toString formats it.
                // Any other value leaves every count at zero.
                if (root.optString("localDate") == LocalDate.now().toString()) {
                    val countsJson = root.optJSONObject("counts")
                    if (countsJson != null) {
                        // Keys are dhikr order numbers stored as strings. Keys that are not
                        // integers are skipped, and a missing or non-numeric value counts as 0.
                        countsJson.keys().forEach { id ->
                            id.toIntOrNull()?.let { counts[it] = countsJson.optInt(id, 0) }
                        }
                    }
                }
            }
        }
        // An item is done when its recorded count reaches its required count. For example, order 4
        // with count 3 and 2 recorded is unfinished, and becomes next if it is the first such
        // item. An empty session gives 0 of 0 with no next item.
        return SessionProgress(
            done = source.count { (counts[it.order] ?: 0) >= it.count },
            total = source.size,
            next = source.firstOrNull { (counts[it.order] ?: 0) < it.count },
        )
    }
}
