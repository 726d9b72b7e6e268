/*
 * Immutable values from which a widget is rendered, with weather optional.
 */
package app.widget

import java.time.LocalDate
import java.time.ZoneId

data class WidgetSnapshot(
    val locationName: String,
    val zone: ZoneId,
    val twentyFourHour: Boolean,
    val generatedLocalDate: LocalDate,
    val daysUntilRamadan: Long,
    val weather: WeatherInfo?,
    val days: List<WidgetDay>,
)
