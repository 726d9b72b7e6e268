/*
 * Reads the app-wide theme mode that Flutter stores under cydetec.themeMode in cydetec_preferences and
 * builds the adhkar widget's palette for a theme. A value naming dark, light or burgundy picks that
 * theme; anything else ("system" or nothing) is AUTO.
 */
package theme

import android.content.Context
import android.content.res.Configuration
import app.widget.Theme
import app.widget.WidgetPalette
import app.widget.widgetPalette
import com.cydetec.islamic.R

object ThemeDetector {
    fun current(context: Context): Theme {
        val mode = context.getSharedPreferences("cydetec_preferences", Context.MODE_PRIVATE)
            .getString("cydetec.themeMode", null)?.lowercase() ?: return Theme.AUTO
        return when {
            "dark" in mode -> Theme.DARK
            "light" in mode -> Theme.LIGHT
            "burgundy" in mode -> Theme.BURGUNDY
            else -> Theme.AUTO
        }
    }

    fun detect(context: Context): Theme = current(context)

    /** AUTO is resolved from the current night mode; LIGHT and any other theme get the light colours. */
    fun paletteFor(context: Context, theme: Theme): WidgetPalette {
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val resolved = if (theme == Theme.AUTO) (if (night) Theme.DARK else Theme.LIGHT) else theme
        val (background, colors) = when (resolved) {
            Theme.DARK -> R.drawable.prayer_widget_bg_dark to intArrayOf(
                R.color.prayer_widget_dark_primary, R.color.prayer_widget_dark_text,
                R.color.prayer_widget_dark_muted, R.color.prayer_widget_dark_accent
            )
            Theme.BURGUNDY -> R.drawable.prayer_widget_bg_burgundy to intArrayOf(
                R.color.prayer_widget_burgundy_primary, R.color.prayer_widget_burgundy_text,
                R.color.prayer_widget_burgundy_muted, R.color.prayer_widget_burgundy_accent
            )
            else -> R.drawable.prayer_widget_bg_light to intArrayOf(
                R.color.prayer_widget_light_primary, R.color.prayer_widget_light_text,
                R.color.prayer_widget_light_muted, R.color.prayer_widget_light_accent
            )
        }
        val primary = context.getColor(colors[0])
        return widgetPalette(
            backgroundRes = background,
            textColor = primary,
            primaryText = context.getColor(colors[1]),
            secondaryText = context.getColor(colors[2]),
            accentText = context.getColor(colors[3]),
            buttonRes = R.drawable.widget_button_auto,
            buttonText = primary,
            chipRes = R.drawable.widget_chip_auto,
            chipSelectedRes = R.drawable.widget_chip_selected_auto,
        )
    }
}
