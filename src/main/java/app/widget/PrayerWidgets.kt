/*
 * Renders the home-screen prayer-time and Ramadan widgets from a JSON snapshot kept in shared
 * preferences. updateWidgets loads the snapshot once, reads each widget's theme and show/hide
 * options, and pairs minimum sizes with WidgetSpec layouts. buildRemoteViews then fills one
 * RemoteViews per layout, using resolvePalette for colors and formatTime, prayerName and
 * applyCountdown for content. On API 31 and later all size variants are handed to the host
 * together; on older versions one layout is picked from the widget's reported minimum size. Each
 * render reads the clock once, so the chosen next prayer stays fixed until the widget is redrawn,
 * and isTimeChangeAction lists broadcasts after which a redraw makes sense.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.util.SizeF
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import com.cydetec.app.MainActivity
import com.cydetec.islamic.R
import org.json.JSONObject
import theme.ThemeDetector
import app.cydetec.util.CommonUtils
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Holds no mutable state: every member is a constant or depends only on its arguments, shared
 * preferences, resources and the clock, so calls can be made in any order.
 */
object PrayerWidgets {
    /**
     * Canonical order of the five daily prayers. A prayer's index here is the row it fills in list
     * layouts, and these strings must match the snapshot's "name" values exactly because rows look
     * prayers up by string equality.
     */
    val PRAYER_NAMES = listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha")
    /**
     * Same list under a second name, used for the column order of the wide layout; both names
     * point at one list, so changing it changes both.
     */
    val PRAYER_ORDER = PRAYER_NAMES
    /** Prayers that the Ramadan widget counts down to: suhoor ends at Fajr, iftar is at Maghrib. */
    @JvmField val trackedPrayers: Set<String> = setOf("Fajr", "Maghrib")

    /**
     * Prayer layouts, from a compact square up to a large list. rows and columns set how many row
     * or column slots buildRemoteViews fills, and the has-flags gate each call that touches an
     * optional view in the layout.
     */
    val PRAYER_SQUARE = WidgetSpec(
        layout = R.layout.prayer_widget_square,
        hasLocation = true,
        hasBrand = false,
        hasWeather = true
    )
    val PRAYER_SMALL = WidgetSpec(
        layout = R.layout.prayer_widget_small,
        hasLocation = true,
        hasBrand = false,
        hasWeather = true,
        hasCrescent = true
    )
    val PRAYER_MEDIUM = WidgetSpec(
        layout = R.layout.prayer_widget_medium,
        hasLocation = true,
        hasBrand = true,
        hasWeather = true,
        rows = 5
    )
    val PRAYER_LARGE = WidgetSpec(
        layout = R.layout.prayer_widget_large,
        hasLocation = true,
        hasBrand = true,
        hasWeather = true,
        hasRule = true,
        rows = 5
    )
    /**
     * Wide strip that shows the five prayers side by side in columns. buildRemoteViews also
     * compares specs against this one to switch the next-prayer name between one and two lines.
     */
    val PRAYER_WIDE = WidgetSpec(
        layout = R.layout.prayer_widget_wide,
        hasLocation = false,
        hasBrand = false,
        hasRule = false,
        columns = 5,
        statusAlwaysVisible = false
    )

    /**
     * Ramadan layouts; the square and small ones set only the layout and leave every flag at
     * WidgetSpec's defaults.
     */
    val RAMADAN_SQUARE = WidgetSpec(
        layout = R.layout.ramadan_widget_square
    )
    val RAMADAN_SMALL = WidgetSpec(
        layout = R.layout.ramadan_widget_small
    )
    val RAMADAN_MEDIUM = WidgetSpec(
        layout = R.layout.ramadan_widget_medium,
        hasMosque = true,
        hasPin = false,
        hasSideBlocks = true,
        statusAlwaysVisible = true
    )
    /**
     * Only the large Ramadan layout sets hasProgress, so it alone shows the bar that measures time
     * elapsed toward the next suhoor or iftar.
     */
    val RAMADAN_LARGE = WidgetSpec(
        layout = R.layout.ramadan_widget_large,
        hasWeather = true,
        hasProgress = true,
        hasSideBlocks = true,
        statusAlwaysVisible = true
    )

    /**
     * Redraws every widget in ids from a single snapshot read, with ramadan choosing the layout
     * family. For each widget it builds options from the stored theme and three flags that default
     * to true when never saved. It then hands all size variants to the host on API 31+, or builds
     * only the best-fitting one on older versions. An empty ids array returns before any
     * preference read.
     */
    @JvmStatic fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray, ramadan: Boolean) {
        if (ids.isEmpty()) return
        // Loaded once and shared by all ids; null makes each widget show its open-the-app prompt
        // instead of data.
        val snapshot = loadSnapshot(context)
        for (id in ids) {
            val theme = CommonUtils.loadWidgetTheme(context, id)
            // Each flag is stored under a key derived from the widget id, so every widget is
            // configured on its own.
            val options = WidgetOptions(
                theme,
                context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE).getBoolean(
                    CommonUtils.widgetKey(id, "location"),
                    true
                ),
                context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE).getBoolean(
                    CommonUtils.widgetKey(id, "weather"),
                    true
                ),
                context.getSharedPreferences("cydetec_widget_config", Context.MODE_PRIVATE).getBoolean(
                    CommonUtils.widgetKey(id, "countdown"),
                    true
                )
            )
            // Sizes are minimums in dp. On API 31+ the host chooses among them; below that the
            // fallback picks from them and uses the first pair as a last resort.
            val specs = if (ramadan) {
                listOf(
                    SizeF(100f, 100f) to RAMADAN_SQUARE,
                    SizeF(200f, 150f) to RAMADAN_SMALL,
                    SizeF(280f, 120f) to RAMADAN_MEDIUM,
                    SizeF(350f, 170f) to RAMADAN_LARGE
                )
            } else {
                // Every prayer threshold except the wide strip grows with the font scale, so
                // larger text moves the widget to a smaller layout sooner. The scale is floored at
                // 1, so small fonts never shrink the thresholds. Example: at scale 1.3 the large
                // layout needs 455 by 266.5 dp.
                val fontScale = context.resources.configuration.fontScale.coerceAtLeast(1f)
                listOf(
                    SizeF(140f, 55f) to PRAYER_WIDE,
                    SizeF(140f * fontScale, 155f * fontScale) to PRAYER_SQUARE,
                    SizeF(200f * fontScale, 190f * fontScale) to PRAYER_SMALL,
                    SizeF(280f * fontScale, 120f * fontScale) to PRAYER_MEDIUM,
                    SizeF(350f * fontScale, 205f * fontScale) to PRAYER_LARGE
                )
            }
            // Builds every variant up front, so buildRemoteViews runs once per size entry and each
            // variant gets its own RemoteViews.
            val views = if (Build.VERSION.SDK_INT >= 31) {
                val responsiveViews = specs
                    .associate { (size, spec) -> size to buildRemoteViews(context, spec, id, options, snapshot, ramadan) }
                RemoteViews(responsiveViews)
            } else {
                // Before API 31 only one layout can be supplied, so it is chosen from the minimum
                // width and height the host reports.
                val size = manager.getAppWidgetOptions(id)
                val width = size.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                val height = size.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
                // Largest layout that still fits the widget's minimum size.
                val spec = specs
                    .filter { (candidate, _) -> width >= candidate.width && height >= candidate.height }
                    .maxByOrNull { (candidate, _) -> candidate.width * candidate.height }
                    ?.second
                    ?: specs.first().second
                // Example: a 250 by 160 dp prayer widget at font scale 1 fits the wide (140x55)
                // and square (140x155) sizes. Square has the larger area, so it is used. When
                // nothing fits, the first pair is used, which here is the wide strip.
                buildRemoteViews(context, spec, id, options, snapshot, ramadan)
            }
            // Replaces the widget's whole content, not a partial update.
            manager.updateAppWidget(id, views)
        }
    }

    /**
     * Parses the stored JSON into a WidgetSnapshot. Returns null when nothing is stored, when the
     * version field is not 2, or when any required field is missing or malformed; the outer catch
     * turns every parse failure into null instead of a crash. Optional fields fall back to
     * defaults: timezone to the device zone, weather to none, and the location name and 24-hour
     * flag to fixed values.
     */
    fun loadSnapshot(context: Context): WidgetSnapshot? {
        return try {
            val raw = context.getSharedPreferences("cydetec_preferences", Context.MODE_PRIVATE)
                .getString("faith.prayer.widget.snapshot.v1", null) ?: return null
            val json = JSONObject(raw)
            // Any other version counts as no data, including a missing field, which optInt reads
            // as 0.
            if (json.optInt("version") != 2) return null
            val timezone = json.optString("timezone")
            // A blank or unknown zone id falls back to the device zone instead of failing the
            // whole snapshot.
            val zone = try {
                if (timezone.isBlank()) ZoneId.systemDefault() else ZoneId.of(timezone)
            } catch (e: Exception) {
                ZoneId.systemDefault()
            }
            val weatherJson = json.optJSONObject("weather")
            // Temperature is rounded to the nearest whole degree, so 21.5 becomes 22. A weather
            // object without a condition counts as cloudy.
            val weather = weatherJson?.let {
                WidgetWeather(
                    Math.round(it.optDouble("temperatureCelsius", 0.0)).toInt(),
                    it.optString("condition", "cloudy")
                )
            }
            // The days array is required; without it getJSONArray throws and the whole snapshot
            // becomes null.
            val dayArray = json.getJSONArray("days")
            val days = buildList {
                for (dayIndex in 0 until dayArray.length()) {
                    val dayJson = dayArray.getJSONObject(dayIndex)
                    // hijriDate is split on dashes, with the day first and the month second, so
                    // "3-9" gives day 3 and month 9. A missing or non-numeric part becomes 0, and
                    // a month of 0 never matches the Ramadan check in buildRemoteViews.
                    val hijriParts = dayJson.getString("hijriDate").split("-")
                    val prayerArray = dayJson.getJSONArray("prayers")
                    val prayers = buildList {
                        for (prayerIndex in 0 until prayerArray.length()) {
                            val prayerJson = prayerArray.getJSONObject(prayerIndex)
                            add(
                                WidgetPrayer(
                                    prayerJson.getString("name"),
                                    Instant.parse(prayerJson.getString("atUtc"))
                                )
                            )
                        }
                    }
                    add(
                        WidgetDay(
                            localDate = LocalDate.parse(dayJson.getString("localDate")),
                            hijriDay = hijriParts.elementAtOrNull(0)?.toIntOrNull() ?: 0,
                            hijriMonth = hijriParts.elementAtOrNull(1)?.toIntOrNull() ?: 0,
                            prayers = prayers
                        )
                    )
                }
            }
            // generatedLocalDate and daysUntilRamadan are required. Together they let
            // buildRemoteViews age the Ramadan countdown on later days without a new snapshot.
            WidgetSnapshot(
                locationName = json.optString("locationName", "ACME"),
                zone = zone,
                twentyFourHour = json.optBoolean("twentyFourHour"),
                generatedLocalDate = LocalDate.parse(json.getString("generatedLocalDate")),
                daysUntilRamadan = json.getLong("daysUntilRamadan"),
                weather = weather,
                days = days
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds one RemoteViews for the given layout. It sets direction, background and colors first,
     * then fills content in one of three modes (no snapshot, Ramadan, regular prayers), and
     * attaches the tap action last. A null snapshot is a normal case, not an error. Content
     * depends on Instant.now(), so two builds made at different moments can pick different next
     * prayers.
     */
    fun buildRemoteViews(
        context: Context,
        spec: WidgetSpec,
        widgetId: Int,
        options: WidgetOptions,
        snapshot: WidgetSnapshot?,
        ramadan: Boolean
    ): RemoteViews {
        // Arabic follows the app's stored language setting and falls back to the device locale's
        // language when none is saved; only the exact code "ar" counts.
        val arabic = context.getSharedPreferences("cydetec_preferences", Context.MODE_PRIVATE)
            .getString("cydetec.language", context.resources.configuration.locales[0].language) == "ar"
        val rtlDirection = if (arabic) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        val views = RemoteViews(context.packageName, spec.layout)
        val palette = resolvePalette(context, options, ramadan)
        // Direction is set on the root so that RTL mirrors the whole layout for Arabic.
        views.setInt(R.id.prayer_widget_root, "setLayoutDirection", rtlDirection)
        views.setInt(R.id.prayer_widget_root, "setBackgroundResource", palette.background)
        // Colors are applied before any content, so the palette holds in every mode below,
        // including the empty one.
        palette.applyColor(views, R.id.prayer_widget_next_label, "setTextColor") { it.muted }
        palette.applyColor(views, R.id.prayer_widget_next_name, "setTextColor") { if (ramadan) it.accent else it.text }
        palette.applyColor(views, R.id.prayer_widget_next_time, "setTextColor") { it.primary }
        palette.applyColor(views, R.id.prayer_widget_countdown, "setTextColor") { it.accent }
        palette.applyColor(views, R.id.prayer_widget_status, "setTextColor") { it.muted }
        if (spec.hasBrand) palette.applyColor(views, R.id.prayer_widget_brand, "setTextColor") { it.primary }
        if (spec.hasLocation) palette.applyColor(views, R.id.prayer_widget_location, "setTextColor") { it.muted }
        if (spec.hasPin) palette.applyColor(views, R.id.prayer_widget_pin, "setColorFilter") { it.accent }
        if (spec.hasCrescent) palette.applyColor(views, R.id.prayer_widget_crescent, "setColorFilter") { it.accent }
        if (spec.hasMosque) palette.applyColor(views, R.id.prayer_widget_mosque, "setColorFilter") { it.accent }
        if (spec.hasDivider) views.setInt(R.id.prayer_widget_divider, "setBackgroundResource", palette.divider)
        if (spec.hasSideBlocks) {
            palette.applyColor(views, R.id.prayer_widget_secondary_label, "setTextColor") { it.muted }
            palette.applyColor(views, R.id.prayer_widget_secondary_value, "setTextColor") { it.text }
            palette.applyColor(views, R.id.prayer_widget_tertiary_label, "setTextColor") { it.text }
            palette.applyColor(views, R.id.prayer_widget_tertiary_value, "setTextColor") { it.primary }
        }

        // Row names align toward the end in Arabic and toward the start otherwise, always centred
        // vertically.
        val gravity = (if (arabic) Gravity.END else Gravity.START) or Gravity.CENTER_VERTICAL
        for (index in 0 until spec.rows) {
            views.setInt(rowNameId(index), "setGravity", gravity)
        }

        // No snapshot: the widget prompts the user to open the app and blanks or hides every data
        // view, so no layout placeholder text shows.
        if (snapshot == null) {
            if (spec.hasLocation) views.setTextViewText(R.id.prayer_widget_location, "")
            views.setTextViewText(R.id.prayer_widget_next_label, "")
            views.setTextViewText(
                R.id.prayer_widget_next_name,
                localizedString(context, arabic, R.string.prayer_widget_open_en, R.string.prayer_widget_open_ar)
            )
            // On the wide strip the time is hidden so the prompt can wrap onto two lines.
            if (spec == PRAYER_WIDE) {
                views.setViewVisibility(R.id.prayer_widget_next_time, View.GONE)
                views.setInt(R.id.prayer_widget_next_name, "setMaxLines", 2)
            }
            views.setTextViewText(R.id.prayer_widget_next_time, "")
            views.setViewVisibility(R.id.prayer_widget_countdown, View.GONE)
            views.setViewVisibility(R.id.prayer_widget_status, View.GONE)
            if (spec.hasRule) views.setViewVisibility(R.id.prayer_widget_rule, View.GONE)
            if (spec.hasProgress) views.setViewVisibility(R.id.prayer_widget_progress, View.GONE)
            if (spec.hasWeather) {
                views.setViewVisibility(R.id.prayer_widget_weather_icon, View.GONE)
                views.setViewVisibility(R.id.prayer_widget_weather_temp, View.GONE)
            }
            for (index in 0 until spec.rows) views.setViewVisibility(rowId(index), View.GONE)
            // Columns are set INVISIBLE rather than GONE so the strip keeps its spacing.
            for (index in 0 until spec.columns) views.setViewVisibility(columnId(index), View.INVISIBLE)
            if (spec.hasSideBlocks) {
                views.setTextViewText(R.id.prayer_widget_secondary_label, "")
                views.setTextViewText(R.id.prayer_widget_secondary_value, "")
                views.setTextViewText(R.id.prayer_widget_tertiary_label, "")
                views.setTextViewText(R.id.prayer_widget_tertiary_value, "")
            }
        } else {
            // The clock is read once here and passed down, so every comparison in this build uses
            // the same instant.
            val now = Instant.now()
            // Today is taken in the snapshot's zone, not the device's. selectedDay is null when
            // the snapshot has no entry for today, which empties the rows and columns below.
            val currentLocalDate = ZonedDateTime.ofInstant(now, snapshot.zone).toLocalDate()
            val selectedDay = snapshot.days.firstOrNull { it.localDate == currentLocalDate }
            if (spec.hasLocation) {
                if (!options.location) {
                    views.setViewVisibility(R.id.prayer_widget_location, View.GONE)
                    if (spec.hasPin) views.setViewVisibility(R.id.prayer_widget_pin, View.GONE)
                } else {
                    views.setViewVisibility(R.id.prayer_widget_location, View.VISIBLE)
                    if (spec.hasPin) views.setViewVisibility(R.id.prayer_widget_pin, View.VISIBLE)
                    views.setTextViewText(R.id.prayer_widget_location, snapshot.locationName)
                }
            }
            if (spec.hasWeather) {
                val weather = snapshot.weather
                // Weather shows only when the snapshot has it and the user has not turned it off.
                if (weather == null || !options.weather) {
                    views.setViewVisibility(R.id.prayer_widget_weather_icon, View.GONE)
                    views.setViewVisibility(R.id.prayer_widget_weather_temp, View.GONE)
                } else {
                    views.setViewVisibility(R.id.prayer_widget_weather_icon, View.VISIBLE)
                    views.setViewVisibility(R.id.prayer_widget_weather_temp, View.VISIBLE)
                    // Unknown or missing condition strings draw the cloudy icon.
                    views.setImageViewResource(R.id.prayer_widget_weather_icon, when (weather.condition) {
                        "partlyCloudy" -> R.drawable.ic_weather_partly_cloudy
                        "rain" -> R.drawable.ic_weather_rain
                        "sleet" -> R.drawable.ic_weather_sleet
                        "thunder" -> R.drawable.ic_weather_thunder
                        "snow" -> R.drawable.ic_weather_snow
                        "fog" -> R.drawable.ic_weather_fog
                        "clear" -> R.drawable.ic_weather_clear
                        else -> R.drawable.ic_weather_cloudy
                    })
                    palette.applyColor(views, R.id.prayer_widget_weather_icon, "setColorFilter") { it.accent }
                    palette.applyColor(views, R.id.prayer_widget_weather_temp, "setTextColor") { it.text }
                    views.setTextViewText(R.id.prayer_widget_weather_temp, "${weather.celsius}°C")
                }
            }
            if (ramadan) {
                if (spec.hasBrand) views.setTextViewText(
                    R.id.prayer_widget_brand,
                    localizedString(
                        context,
                        arabic,
                        R.string.ramadan_widget_title_en,
                        R.string.ramadan_widget_title_ar
                    )
                )
                // Month 9 of the Hijri calendar is Ramadan. On other days, or when there is no
                // entry for today, the waiting branch below shows the days remaining.
                if (selectedDay?.hijriMonth == 9) {
                    val todayFajr = selectedDay.prayers.firstOrNull { it.name == "Fajr" }
                    val todayMaghrib = selectedDay.prayers.firstOrNull { it.name == "Maghrib" }
                    // The first Fajr on a later day that is still ahead of now; null when the
                    // snapshot ends today.
                    val tomorrowFajr = snapshot.days
                        .asSequence()
                        .filter { it.localDate.isAfter(currentLocalDate) }
                        .flatMap { it.prayers.asSequence() }
                        .firstOrNull { it.name == "Fajr" && it.at.isAfter(now) }
                    // Count down to the end of suhoor (Fajr) or to iftar (Maghrib), whichever comes next.
                    val nextTarget: WidgetPrayer?
                    val secondaryPrayer: WidgetPrayer?
                    val startTime: Instant?
                    val targetLabelEn: Int
                    val targetLabelAr: Int
                    val secondaryLabelEn: Int
                    val secondaryLabelAr: Int
                    // A target stays chosen until 60 seconds after it passes. For example, Fajr at
                    // 04:30 is still shown until 04:31 before the widget moves on. In this branch
                    // the widget counts to today's Fajr and shows today's Maghrib as the side
                    // value.
                    if (todayFajr != null && todayFajr.at.isAfter(now.minusSeconds(60))) {
                        nextTarget = todayFajr
                        secondaryPrayer = todayMaghrib
                        // Suhoor progress starts at the latest prayer on an earlier day before
                        // today's Fajr, such as the previous day's Isha. It is null when the
                        // snapshot holds no earlier day, which leaves the bar at 0.
                        startTime = snapshot.days
                            .asSequence()
                            .filter { it.localDate.isBefore(currentLocalDate) }
                            .flatMap { it.prayers.asSequence() }
                            .filter { it.at.isBefore(todayFajr.at) }
                            .maxByOrNull { it.at }
                            ?.at
                        targetLabelEn = R.string.prayer_widget_suhoor_in_en
                        targetLabelAr = R.string.prayer_widget_suhoor_in_ar
                        secondaryLabelEn = R.string.ramadan_widget_iftar_en
                        secondaryLabelAr = R.string.ramadan_widget_iftar_ar
                    } else if (todayMaghrib != null && todayMaghrib.at.isAfter(now.minusSeconds(60))) {
                        nextTarget = todayMaghrib
                        secondaryPrayer = tomorrowFajr
                        startTime = todayFajr?.at
                        targetLabelEn = R.string.prayer_widget_iftar_in_en
                        targetLabelAr = R.string.prayer_widget_iftar_in_ar
                        secondaryLabelEn = R.string.prayer_name_fajr_en
                        secondaryLabelAr = R.string.prayer_name_fajr_ar
                    } else {
                        // After Maghrib the widget counts to tomorrow's Fajr, measured from
                        // today's Maghrib.
                        nextTarget = tomorrowFajr
                        secondaryPrayer = todayMaghrib
                        startTime = todayMaghrib?.at
                        targetLabelEn = R.string.prayer_widget_suhoor_in_en
                        targetLabelAr = R.string.prayer_widget_suhoor_in_ar
                        secondaryLabelEn = R.string.ramadan_widget_iftar_en
                        secondaryLabelAr = R.string.ramadan_widget_iftar_ar
                    }

                    views.setTextViewText(
                        R.id.prayer_widget_next_label,
                        localizedString(context, arabic, targetLabelEn, targetLabelAr)
                    )
                    // A null target means the snapshot has no future data, so the widget asks for
                    // a refresh instead of showing a past time.
                    if (nextTarget == null) {
                        showRefreshMessage(context, views, spec, arabic)
                    } else {
                        val targetTime = nextTarget.at
                        views.setTextViewText(R.id.prayer_widget_next_name, prayerName(context, nextTarget.name, arabic))
                        views.setTextViewText(R.id.prayer_widget_next_time, formatTime(targetTime, snapshot))
                        applyCountdown(context, views, spec, options, targetTime, now, arabic)
                        if (spec.hasProgress) {
                            // Progress is measured in thousandths of the span from start to
                            // target. Example: start 20:00, target 04:00 and now 22:00 give 2h of
                            // 8h, which is 250 of 1000. Values outside the range are clamped, and
                            // a target that is not after the start gives 0.
                            val progress = if (startTime != null && targetTime.isAfter(startTime)) {
                                val total = Duration.between(startTime, targetTime).toMillis()
                                val elapsed = Duration.between(startTime, now).toMillis()
                                if (total <= 0L) 0 else ((elapsed.toDouble() / total.toDouble()) * 1_000).toInt()
                                    .coerceIn(0, 1_000)
                            } else {
                                0
                            }
                            views.setProgressBar(R.id.prayer_widget_progress, 1_000, progress, false)
                            views.setViewVisibility(R.id.prayer_widget_progress, View.VISIBLE)
                        }
                        // Where status is pinned visible, it shows the Ramadan title followed by
                        // today's Hijri day number.
                        if (spec.statusAlwaysVisible) {
                            views.setViewVisibility(R.id.prayer_widget_status, View.VISIBLE)
                            views.setTextViewText(
                                R.id.prayer_widget_status,
                                localizedString(
                                    context,
                                    arabic,
                                    R.string.ramadan_widget_title_en,
                                    R.string.ramadan_widget_title_ar
                                ) + " ${selectedDay.hijriDay}"
                            )
                        }
                        if (spec.hasSideBlocks) {
                            views.setTextViewText(
                                R.id.prayer_widget_secondary_label,
                                localizedString(context, arabic, secondaryLabelEn, secondaryLabelAr)
                            )
                            views.setTextViewText(
                                R.id.prayer_widget_secondary_value,
                                secondaryPrayer?.at?.let { formatTime(it, snapshot) } ?: "—"
                            )
                            views.setTextViewText(
                                R.id.prayer_widget_tertiary_label,
                                localizedString(
                                    context,
                                    arabic,
                                    R.string.ramadan_widget_title_en,
                                    R.string.ramadan_widget_title_ar
                                )
                            )
                            views.setTextViewText(R.id.prayer_widget_tertiary_value, selectedDay.hijriDay.toString())
                        }
                    }
                } else {
                    // The stored count is relative to the snapshot's generation date, so the days
                    // elapsed since then are subtracted: 30 stored and generated 5 days ago gives
                    // 25. The result never goes below 0, even when the snapshot is older than the
                    // count.
                    val daysUntil = (snapshot.daysUntilRamadan - ChronoUnit.DAYS.between(
                        snapshot.generatedLocalDate,
                        currentLocalDate
                    )).coerceAtLeast(0)
                    views.setTextViewText(
                        R.id.prayer_widget_next_label,
                        localizedString(context, arabic, R.string.ramadan_widget_next_en, R.string.ramadan_widget_next_ar)
                    )
                    // The day-count text is built inline rather than from string resources.
                    views.setTextViewText(R.id.prayer_widget_next_name, if (arabic) "$daysUntil يوم" else "$daysUntil days")
                    views.setTextViewText(R.id.prayer_widget_next_time, "")
                    views.setViewVisibility(R.id.prayer_widget_countdown, View.GONE)
                    views.setViewVisibility(R.id.prayer_widget_status, View.VISIBLE)
                    views.setTextViewText(
                        R.id.prayer_widget_status,
                        localizedString(
                            context,
                            arabic,
                            R.string.ramadan_widget_waiting_en,
                            R.string.ramadan_widget_waiting_ar
                        )
                    )
                    if (spec.hasProgress) views.setViewVisibility(R.id.prayer_widget_progress, View.GONE)
                    if (spec.hasSideBlocks) {
                        views.setTextViewText(R.id.prayer_widget_secondary_label, "")
                        views.setTextViewText(R.id.prayer_widget_secondary_value, "")
                        views.setTextViewText(R.id.prayer_widget_tertiary_label, "")
                        views.setTextViewText(R.id.prayer_widget_tertiary_value, "")
                    }
                }
            } else {
                // The next prayer is the earliest one strictly after now across all days, so after
                // Isha it is tomorrow's Fajr. It is null when every stored prayer has passed.
                val selected = snapshot.days
                    .asSequence()
                    .flatMap { day -> day.prayers.asSequence() }
                    .filter { it.at.isAfter(now) }
                    .minByOrNull { it.at }
                views.setTextViewText(
                    R.id.prayer_widget_next_label,
                    localizedString(context, arabic, R.string.prayer_widget_next_en, R.string.prayer_widget_next_ar)
                )
                if (selected == null) {
                    showRefreshMessage(context, views, spec, arabic)
                } else {
                    // On the wide strip, restore the time view and the single-line name that the
                    // prompt paths change.
                    if (spec == PRAYER_WIDE) {
                        views.setViewVisibility(R.id.prayer_widget_next_time, View.VISIBLE)
                        views.setInt(R.id.prayer_widget_next_name, "setMaxLines", 1)
                    }
                    views.setTextViewText(R.id.prayer_widget_next_name, prayerName(context, selected.name, arabic))
                    views.setTextViewText(R.id.prayer_widget_next_time, formatTime(selected.at, snapshot))
                    applyCountdown(context, views, spec, options, selected.at, now, arabic)
                    if (spec.hasRule && options.countdown) views.setViewVisibility(R.id.prayer_widget_rule, View.VISIBLE)
                }
                // Rows show today's prayers in PRAYER_NAMES order. A slot whose prayer is missing
                // from today, or that lies beyond the five names, is hidden.
                for (index in 0 until spec.rows) {
                    val name = PRAYER_NAMES.elementAtOrNull(index)
                    val day = selectedDay
                    val prayer = day?.prayers?.firstOrNull { it.name == name }
                    if (name == null || prayer == null) {
                        views.setViewVisibility(rowId(index), View.GONE)
                        continue
                    }
                    // A row is highlighted only if it holds the very next prayer, matched by both
                    // name and instant. After Isha the next prayer is tomorrow's Fajr, so today's
                    // Fajr row stays plain.
                    val active = selected?.name == name && selected.at == prayer.at
                    views.setViewVisibility(rowId(index), View.VISIBLE)
                    // A background resource of 0 clears the highlight.
                    views.setInt(rowId(index), "setBackgroundResource", if (active) palette.rowActive else 0)
                    views.setImageViewResource(rowIconId(index), prayerIconRes(name))
                    palette.applyColor(views, rowIconId(index), "setColorFilter") { if (active) it.accent else it.muted }
                    views.setTextViewText(rowNameId(index), prayerName(context, name, arabic))
                    palette.applyColor(views, rowNameId(index), "setTextColor") { if (active) it.primary else it.text }
                    views.setTextViewText(rowTimeId(index), formatTime(prayer.at, snapshot))
                    palette.applyColor(views, rowTimeId(index), "setTextColor") { if (active) it.primary else it.muted }
                }
                for (index in 0 until spec.columns) {
                    val name = PRAYER_ORDER.elementAtOrNull(index)
                    val day = selectedDay
                    val prayer = day?.prayers?.firstOrNull { it.name == name }
                    if (name == null || prayer == null) {
                        views.setViewVisibility(columnId(index), View.INVISIBLE)
                        continue
                    }
                    val active = selected?.name == name && selected.at == prayer.at
                    views.setViewVisibility(columnId(index), View.VISIBLE)
                    views.setInt(columnId(index), "setBackgroundResource", if (active) palette.rowActive else 0)
                    views.setImageViewResource(colIconId(index), prayerIconRes(name))
                    palette.applyColor(views, colIconId(index), "setColorFilter") { if (active) it.accent else it.muted }
                    views.setTextViewText(colNameId(index), prayerName(context, name, arabic))
                    palette.applyColor(views, colNameId(index), "setTextColor") { if (active) it.primary else it.text }
                    // Columns always show 24-hour time to fit the narrow slot. The content
                    // description carries the user's chosen format, so screen readers announce
                    // that instead.
                    views.setTextViewText(
                        colTimeId(index),
                        DateTimeFormatter.ofPattern("HH:mm").format(ZonedDateTime.ofInstant(prayer.at, snapshot.zone))
                    )
                    views.setContentDescription(colTimeId(index), formatTime(prayer.at, snapshot))
                    palette.applyColor(views, colTimeId(index), "setTextColor") { if (active) it.primary else it.text }
                }
            }
        }
        // Tapping opens the main activity. CLEAR_TOP with SINGLE_TOP reuses an existing instance
        // instead of stacking a new one.
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "com.cydetec.app.OPEN_PRAYER_WIDGET"
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request codes are offset by mode and widget id, so each widget's pending intent stays
        // distinct; widget 7 uses 40007 for prayers and 50007 for Ramadan. FLAG_IMMUTABLE is
        // required when targeting API 31+.
        val pendingIntent = PendingIntent.getActivity(
            context,
            if (ramadan) 50_000 + widgetId else 40_000 + widgetId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.prayer_widget_root, pendingIntent)
        // Rows and columns get the same action, so taps on them also open the app.
        for (index in 0 until spec.rows) views.setOnClickPendingIntent(rowId(index), pendingIntent)
        for (index in 0 until spec.columns) views.setOnClickPendingIntent(columnId(index), pendingIntent)
        return views
    }

    /**
     * Shows a countdown to prayerTime in a chronometer view, which the system keeps ticking
     * without further widget updates. When countdowns are turned off it hides the chronometer and
     * the rule instead. A prayerTime already past is clamped to zero remaining, and the
     * chronometer is then left stopped.
     */
    fun applyCountdown(
        context: Context,
        views: RemoteViews,
        spec: WidgetSpec,
        options: WidgetOptions,
        prayerTime: Instant,
        now: Instant,
        arabic: Boolean
    ) {
        if (!options.countdown) {
            views.setViewVisibility(R.id.prayer_widget_countdown, View.GONE)
            if (spec.hasRule) views.setViewVisibility(R.id.prayer_widget_rule, View.GONE)
            return
        }
        // Example: a prayer 90 minutes ahead gives 5,400,000 ms.
        val remainingMs = Duration.between(now, prayerTime).toMillis().coerceAtLeast(0L)
        // Layouts with a hero countdown show the bare time; other layouts wrap it in the localized
        // remaining-time format string.
        val format = if (spec.hasHeroCountdown) null else localizedString(
            context,
            arabic,
            R.string.prayer_widget_remaining_en,
            R.string.prayer_widget_remaining_ar
        )
        // The chronometer base runs on the elapsedRealtime clock, so the target becomes the
        // current elapsedRealtime plus the remaining milliseconds.
        views.setChronometer(R.id.prayer_widget_countdown, SystemClock.elapsedRealtime() + remainingMs, format, remainingMs > 0L)
        views.setChronometerCountDown(R.id.prayer_widget_countdown, true)
        views.setViewVisibility(R.id.prayer_widget_countdown, View.VISIBLE)
        // Unless status is pinned visible, the countdown takes its place.
        if (!spec.statusAlwaysVisible) views.setViewVisibility(R.id.prayer_widget_status, View.GONE)
    }

    /**
     * Formats in the snapshot's zone, not the device's. Locale.US keeps digits and AM/PM markers
     * Latin even in Arabic. Example: 13:05 renders as "13:05" or "1:05 PM".
     */
    fun formatTime(instant: Instant, snapshot: WidgetSnapshot): String =
        DateTimeFormatter.ofPattern(
            if (snapshot.twentyFourHour) "HH:mm" else "h:mm a",
            Locale.US
        ).format(ZonedDateTime.ofInstant(instant, snapshot.zone))

    /**
     * Maps the five known names to localized strings; any other name, Sunrise included, is
     * returned unchanged.
     */
    fun prayerName(context: Context, name: String, arabic: Boolean): String {
        val id = when (name) {
            "Fajr" -> R.string.prayer_name_fajr_en to R.string.prayer_name_fajr_ar
            "Dhuhr" -> R.string.prayer_name_dhuhr_en to R.string.prayer_name_dhuhr_ar
            "Asr" -> R.string.prayer_name_asr_en to R.string.prayer_name_asr_ar
            "Maghrib" -> R.string.prayer_name_maghrib_en to R.string.prayer_name_maghrib_ar
            "Isha" -> R.string.prayer_name_isha_en to R.string.prayer_name_isha_ar
            else -> return name
        }
        return localizedString(context, arabic, id.first, id.second)
    }

    /**
     * Picks the Arabic or English resource by the flag and resolves it against the context's
     * current configuration.
     */
    fun localizedString(context: Context, arabic: Boolean, englishResId: Int, arabicResId: Int): String =
        context.getString(if (arabic) arabicResId else englishResId)

    /**
     * Replaces the next-prayer area with a refresh prompt and hides the countdown, status, rule
     * and progress views. Both the Ramadan and the regular path use it when no target can be
     * found. It leaves rows, columns and side blocks as they are.
     */
    fun showRefreshMessage(context: Context, views: RemoteViews, spec: WidgetSpec, arabic: Boolean) {
        views.setTextViewText(
            R.id.prayer_widget_next_name,
            localizedString(context, arabic, R.string.prayer_widget_refresh_en, R.string.prayer_widget_refresh_ar)
        )
        if (spec == PRAYER_WIDE) {
            views.setViewVisibility(R.id.prayer_widget_next_time, View.GONE)
            views.setInt(R.id.prayer_widget_next_name, "setMaxLines", 2)
        }
        views.setTextViewText(R.id.prayer_widget_next_time, "")
        views.setViewVisibility(R.id.prayer_widget_countdown, View.GONE)
        views.setViewVisibility(R.id.prayer_widget_status, View.GONE)
        if (spec.hasRule) views.setViewVisibility(R.id.prayer_widget_rule, View.GONE)
        if (spec.hasProgress) views.setViewVisibility(R.id.prayer_widget_progress, View.GONE)
    }

    /**
     * True for system broadcasts after which the rendered date, times, zone or language may be out
     * of date, and for a reinstall of this package; a null action gives false.
     */
    fun isTimeChangeAction(action: String?): Boolean =
        action == Intent.ACTION_DATE_CHANGED ||
            action == Intent.ACTION_TIME_CHANGED ||
            action == Intent.ACTION_TIMEZONE_CHANGED ||
            action == Intent.ACTION_LOCALE_CHANGED ||
            action == Intent.ACTION_CONFIGURATION_CHANGED ||
            action == Intent.ACTION_MY_PACKAGE_REPLACED

    /**
     * Turns the widget's theme option into concrete colors and drawables. Only an automatic theme
     * on API 31+ produces a two-sided palette; every other case resolves to one of the dark,
     * burgundy or light palettes.
     */
    fun resolvePalette(context: Context, options: WidgetOptions, ramadan: Boolean): Palette {
        // AUTO is first passed to ThemeDetector; the code below resolves it further only if the
        // result is still AUTO.
        val theme = if (options.theme == Theme.AUTO) ThemeDetector.detect(context) else options.theme
        // On API 31+ an automatic theme carries both a light and a dark palette.
        if (theme == Theme.AUTO && Build.VERSION.SDK_INT >= 31) {
            // The light side is burgundy in Ramadan mode. Both recursive calls pass a concrete
            // theme, so they never recurse again.
            val lightPalette = resolvePalette(context, options.copy(theme = if (ramadan) Theme.BURGUNDY else Theme.LIGHT), ramadan)
            val darkPalette = resolvePalette(context, options.copy(theme = Theme.DARK), ramadan)
            // The base colors come from the light side, and the dark palette is carried along as
            // darkOverride. Background, row and divider drawables are the auto resources for
            // prayers and the dark ones for Ramadan.
            return Palette(
                background = if (ramadan) R.drawable.widget_bg_auto_ramadan else R.drawable.widget_bg_auto,
                primary = lightPalette.primary,
                text = lightPalette.text,
                muted = lightPalette.muted,
                accent = lightPalette.accent,
                rowActive = if (ramadan) R.drawable.prayer_widget_row_active_dark else R.drawable.widget_row_active_auto,
                divider = if (ramadan) R.drawable.prayer_widget_divider_dark else R.drawable.widget_divider_auto,
                darkOverride = darkPalette
            )
        }
        // Below API 31, AUTO is resolved once from the current night-mode flag: dark at night,
        // burgundy for Ramadan by day, and light otherwise.
        val darkNight = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val actualTheme = if (theme == Theme.AUTO) {
            when {
                darkNight -> Theme.DARK
                ramadan -> Theme.BURGUNDY
                else -> Theme.LIGHT
            }
        } else {
            theme
        }
        // Any theme other than DARK or BURGUNDY gets the light palette.
        return when (actualTheme) {
            Theme.DARK -> Palette(
                background = R.drawable.prayer_widget_bg_dark,
                primary = context.getColor(R.color.prayer_widget_dark_primary),
                text = context.getColor(R.color.prayer_widget_dark_text),
                muted = context.getColor(R.color.prayer_widget_dark_muted),
                accent = context.getColor(R.color.prayer_widget_dark_accent),
                rowActive = R.drawable.prayer_widget_row_active_dark,
                divider = R.drawable.prayer_widget_divider_dark
            )
            Theme.BURGUNDY -> Palette(
                background = R.drawable.prayer_widget_bg_burgundy,
                primary = context.getColor(R.color.prayer_widget_burgundy_primary),
                text = context.getColor(R.color.prayer_widget_burgundy_text),
                muted = context.getColor(R.color.prayer_widget_burgundy_muted),
                accent = context.getColor(R.color.prayer_widget_burgundy_accent),
                rowActive = R.drawable.prayer_widget_row_active_dark,
                divider = R.drawable.prayer_widget_divider_dark
            )
            else -> Palette(
                background = R.drawable.prayer_widget_bg_light,
                primary = context.getColor(R.color.prayer_widget_light_primary),
                text = context.getColor(R.color.prayer_widget_light_text),
                muted = context.getColor(R.color.prayer_widget_light_muted),
                accent = context.getColor(R.color.prayer_widget_light_accent),
                rowActive = R.drawable.prayer_widget_row_active_light,
                divider = R.drawable.prayer_widget_divider_light
            )
        }
    }

    /**
     * Unknown names fall back to the Isha icon.
     */
    fun prayerIconRes(name: String): Int =
        when (name) {
            "Fajr" -> R.drawable.ic_prayer_fajr
            "Sunrise" -> R.drawable.ic_prayer_sunrise
            "Dhuhr" -> R.drawable.ic_prayer_dhuhr
            "Asr" -> R.drawable.ic_prayer_asr
            "Maghrib" -> R.drawable.ic_prayer_maghrib
            else -> R.drawable.ic_prayer_isha
        }

    /**
     * These lookups accept index 0 to 4 only; larger values throw, so no spec may set rows or
     * columns above 5.
     */
    fun rowId(index: Int) = intArrayOf(R.id.prayer_widget_row_1, R.id.prayer_widget_row_2, R.id.prayer_widget_row_3, R.id.prayer_widget_row_4, R.id.prayer_widget_row_5)[index]
    fun rowIconId(index: Int) = intArrayOf(R.id.prayer_widget_row_icon_1, R.id.prayer_widget_row_icon_2, R.id.prayer_widget_row_icon_3, R.id.prayer_widget_row_icon_4, R.id.prayer_widget_row_icon_5)[index]
    fun rowNameId(index: Int) = intArrayOf(R.id.prayer_widget_row_name_1, R.id.prayer_widget_row_name_2, R.id.prayer_widget_row_name_3, R.id.prayer_widget_row_name_4, R.id.prayer_widget_row_name_5)[index]
    fun rowTimeId(index: Int) = intArrayOf(R.id.prayer_widget_row_time_1, R.id.prayer_widget_row_time_2, R.id.prayer_widget_row_time_3, R.id.prayer_widget_row_time_4, R.id.prayer_widget_row_time_5)[index]
    fun columnId(index: Int) = intArrayOf(R.id.prayer_widget_col_1, R.id.prayer_widget_col_2, R.id.prayer_widget_col_3, R.id.prayer_widget_col_4, R.id.prayer_widget_col_5)[index]
    fun colIconId(index: Int) = intArrayOf(R.id.prayer_widget_col_icon_1, R.id.prayer_widget_col_icon_2, R.id.prayer_widget_col_icon_3, R.id.prayer_widget_col_icon_4, R.id.prayer_widget_col_icon_5)[index]
    fun colNameId(index: Int) = intArrayOf(R.id.prayer_widget_col_name_1, R.id.prayer_widget_col_name_2, R.id.prayer_widget_col_name_3, R.id.prayer_widget_col_name_4, R.id.prayer_widget_col_name_5)[index]
    fun colTimeId(index: Int) = intArrayOf(R.id.prayer_widget_col_time_1, R.id.prayer_widget_col_time_2, R.id.prayer_widget_col_time_3, R.id.prayer_widget_col_time_4, R.id.prayer_widget_col_time_5)[index]
}
