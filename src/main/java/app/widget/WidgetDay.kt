/*
 * Holds one local date with its Hijri day and month and that day's prayers.
 */
package app.widget

import java.time.LocalDate

data class WidgetDay(
    @JvmField val localDate: LocalDate,
    val hijriDay: Int,
    val hijriMonth: Int,
    val prayers: List<WidgetPrayer>
) : widget.DaySchedule(prayers)
