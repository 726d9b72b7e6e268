/*
 * Picks the Quran widget's ayah of the day from the bundled text (assets/quran/daily_ayah.json:
 * "arabic" and "english" hold 114 arrays of ayah texts, "names" 114 {"arabic","english"} surah names;
 * surahs left empty are skipped). The day's index is the epoch day modulo the number of ayahs held,
 * counted through the surahs in order. Any read or parse failure gives null (the widget's open prompt).
 */
package app.widget

import android.content.Context
import org.json.JSONObject
import java.time.LocalDate

object QuranDailyAyah {
    fun load(context: Context): QuranWidgetData {
        val json = JSONObject(context.assets.open("quran/daily_ayah.json").bufferedReader().use { it.readText() })
        return QuranWidgetData(json.getJSONArray("arabic"), json.getJSONArray("english"), json.getJSONArray("names"))
    }

    fun forDate(data: QuranWidgetData, date: LocalDate): QuranWidgetAyah? {
        val total = (0 until data.arabic.length()).sumOf { data.arabic.getJSONArray(it).length() }
        if (total == 0) return null
        var index = Math.floorMod(date.toEpochDay(), total.toLong()).toInt()
        for (surah in 0 until data.arabic.length()) {
            val verses = data.arabic.getJSONArray(surah)
            if (index < verses.length()) {
                val name = data.names.getJSONObject(surah)
                return QuranWidgetAyah(
                    surah + 1, index + 1, verses.getString(index), data.english.getJSONArray(surah).getString(index),
                    name.getString("arabic"), name.getString("english")
                )
            }
            index -= verses.length()
        }
        return null
    }

    fun today(context: Context): QuranWidgetAyah? =
        runCatching { forDate(load(context), LocalDate.now()) }.getOrNull()
}
