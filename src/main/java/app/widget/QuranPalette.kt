/*
 * Holds one widget colour set; applyTextColor pairs each text colour with the night set's colour
 * on API 31 and up so it follows system dark mode.
 */
package app.widget

import android.os.Build
import android.widget.RemoteViews

data class QuranPalette(
    val background: Int,
    @JvmField val primary: Int,
    @JvmField val text: Int,
    @JvmField val muted: Int,
    val night: QuranPalette?
) {
    fun applyTextColor(views: RemoteViews, viewId: Int, selector: (QuranPalette) -> Int) {
        if (night != null && Build.VERSION.SDK_INT >= 31) {
            views.setColorInt(viewId, "setTextColor", selector(this), selector(night))
        } else {
            views.setInt(viewId, "setTextColor", selector(this))
        }
    }
}
