/*
 * Kotlin forms of the Java widget value classes as the renderers call them: the WidgetSpec factory with
 * named flags and its has-properties, WidgetOptions.copy, the option and palette role names, and the
 * thin joins RemoteViewsMapper (size map to RemoteViews), LauncherVariants and WeatherInfo.
 */
package app.widget

import android.util.SizeF
import android.widget.RemoteViews

/**
 * Builds the flags word WidgetSpec decodes: a bit is set (0x2 shl i, in parameter order) for every
 * element left off, and rows or columns other than 5 count as off.
 */
fun WidgetSpec(
    layout: Int,
    hasBrand: Boolean = false,
    hasPin: Boolean = false,
    hasLocation: Boolean = false,
    hasWeather: Boolean = false,
    hasRule: Boolean = false,
    hasMosque: Boolean = false,
    hasDivider: Boolean = false,
    hasCrescent: Boolean = false,
    hasProgress: Boolean = false,
    hasSideBlocks: Boolean = false,
    rows: Int = 0,
    columns: Int = 0,
    hasHeroCountdown: Boolean = false,
    statusAlwaysVisible: Boolean = false
): WidgetSpec {
    val on = listOf(
        hasBrand, hasPin, hasLocation, hasWeather, hasRule, hasMosque, hasDivider, hasCrescent,
        hasProgress, hasSideBlocks, rows == 5, columns == 5, hasHeroCountdown, statusAlwaysVisible
    )
    var flags = 0
    on.forEachIndexed { i, set -> if (!set) flags = flags or (0x2 shl i) }
    return WidgetSpec(layout, flags)
}

val WidgetSpec.hasBrand get() = brand
val WidgetSpec.hasPin get() = pin
val WidgetSpec.hasLocation get() = location
val WidgetSpec.hasWeather get() = weather
val WidgetSpec.hasRule get() = rule
val WidgetSpec.hasMosque get() = mosque
val WidgetSpec.hasDivider get() = divider
val WidgetSpec.hasCrescent get() = crescent
val WidgetSpec.hasProgress get() = progress
val WidgetSpec.hasSideBlocks get() = sideBlocks
val WidgetSpec.hasHeroCountdown get() = heroCountdown

fun WidgetOptions.copy(theme: Theme = this.theme): WidgetOptions = WidgetOptions.withTheme(this, theme)

val AdhkarWidgetOptions.showProgress get() = progress
val AdhkarWidgetOptions.showDhikr get() = dhikr

val QuranWidgetOptions.showTranslation get() = translation
val QuranWidgetOptions.showReference get() = reference

/** The adhkar widget's role names, passed in WidgetPalette's order. */
fun widgetPalette(
    backgroundRes: Int,
    textColor: Int,
    primaryText: Int,
    secondaryText: Int,
    accentText: Int,
    buttonRes: Int,
    buttonText: Int,
    chipRes: Int,
    chipSelectedRes: Int,
    dark: WidgetPalette? = null,
): WidgetPalette =
    WidgetPalette(backgroundRes, textColor, primaryText, secondaryText, accentText, buttonRes, buttonText, chipRes, chipSelectedRes, dark)

val WidgetPalette.backgroundRes get() = background
val WidgetPalette.textColor get() = primary
val WidgetPalette.primaryText get() = text
val WidgetPalette.secondaryText get() = muted
val WidgetPalette.accentText get() = accent

/** Size-keyed RemoteViews (API 31+): the host picks the largest entry that fits. */
object RemoteViewsMapper {
    fun mapSizes(sizes: Map<SizeF, RemoteViews>): RemoteViews = RemoteViews(sizes)
    fun build(sizes: Map<SizeF, RemoteViews>): RemoteViews = RemoteViews(sizes)
}

object LauncherVariants {
    val names: List<String> get() = ThemeNames.names
}

typealias WeatherInfo = WidgetWeather
