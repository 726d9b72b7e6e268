/*
 * Holds colour roles for a widget with an optional night variant, and applies one chosen role as
 * text colour on RemoteViews.
 */
package app.widget

import android.os.Build
import android.widget.RemoteViews

data class WidgetPalette(
    @JvmField val background: Int,
    @JvmField val primary: Int,
    val text: Int,
    @JvmField val muted: Int,
    @JvmField val accent: Int,
    val buttonBackground: Int,
    val buttonText: Int,
    val chipBackground: Int,
    val chipSelected: Int,
    val night: WidgetPalette?,
) {
    /**
     * The selector reads the same role from both palettes; API 31 and later get both colours so
     * the system can switch with night mode, otherwise only the day colour is set.
     */
    fun applyTextColor(views: RemoteViews, viewId: Int, color: (WidgetPalette) -> Int) {
        val night = night ?: run {
            views.setInt(viewId, "setTextColor", color(this))
            return
        }
        if (Build.VERSION.SDK_INT >= 31) {
            views.setColorInt(viewId, "setTextColor", color(this), color(night))
        } else {
            views.setInt(viewId, "setTextColor", color(this))
        }
    }
}
