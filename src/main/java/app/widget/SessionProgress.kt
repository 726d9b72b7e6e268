/*
 * Holds done and total counts plus an optional next WidgetDhikr.
 */
package app.widget

data class SessionProgress(
    val done: Int,
    val total: Int,
    val next: WidgetDhikr?
)
