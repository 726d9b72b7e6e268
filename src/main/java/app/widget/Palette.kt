/*
 * Palette with row and divider roles whose colour setter is named by the caller.
 */
package app.widget

import android.os.Build
import android.widget.RemoteViews

data class Palette(
    @JvmField val background: Int,
    @JvmField val primary: Int,
    @JvmField val text: Int,
    @JvmField val muted: Int,
    @JvmField val accent: Int,
    val rowActive: Int,
    val divider: Int,
    val darkOverride: Palette? = null
) {
    /**
     * methodName must be an int-taking setter callable through RemoteViews, such as
     * "setTextColor"; night colours apply only from API 31.
     */
    fun applyColor(views: RemoteViews, viewId: Int, methodName: String, color: (Palette) -> Int) {
        val night = darkOverride ?: run {
            views.setInt(viewId, methodName, color(this))
            return
        }
        if (Build.VERSION.SDK_INT >= 31) {
            views.setColorInt(viewId, methodName, color(this), color(night))
        } else {
            views.setInt(viewId, methodName, color(this))
        }
    }
}
