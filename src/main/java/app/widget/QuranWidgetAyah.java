/*
 * Value object for one verse shown in the Quran widget: the surah and ayah numbers plus Arabic and
 * English text and surah names. Equality compares all six fields, and hashCode folds the same
 * fields, so equal objects hash alike.
 */
package app.widget;

import hash.HashUtils;

import support.Helpers;

public final class QuranWidgetAyah {
    public final String arabic;

    public final String arabicSurah;

    public final int ayah;

    public final String english;

    public final String englishSurah;

    public final int surah;

    /**
     * Every String field is dereferenced in equals and hashCode, so a null text or name makes
     * those methods throw NullPointerException.
     */
    public QuranWidgetAyah(int surah, int ayah, String arabic, String english, String arabicSurah, String englishSurah) {
        this.surah = surah;
        this.ayah = ayah;
        this.arabic = arabic;
        this.english = english;
        this.arabicSurah = arabicSurah;
        this.englishSurah = englishSurah;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof QuranWidgetAyah) {
                // The numbers are compared first, so verses with different surah or ayah numbers
                // are rejected before any string is compared.
                if (this.surah == ((QuranWidgetAyah) other).surah &&
                    this.ayah == ((QuranWidgetAyah) other).ayah &&
                    this.arabic.equals(((QuranWidgetAyah) other).arabic) &&
                    this.english.equals(((QuranWidgetAyah) other).english) &&
                    this.arabicSurah.equals(((QuranWidgetAyah) other).arabicSurah) &&
                    this.englishSurah.equals(((QuranWidgetAyah) other).englishSurah)
                ) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(surah) * 31 and folds in ayah, arabic, english and
        // arabicSurah through the helpers with multiplier 31. englishSurah.hashCode() is added
        // last, so a change to any field changes the inputs.
        return this.englishSurah.hashCode() + Helpers.hashWithString(Helpers.hashWithString(Helpers.hashWithString(HashUtils.hashInt(this.ayah,
                    Integer.hashCode(this.surah) * 31, 31), 31, this.arabic), 31, this.english), 31, this.arabicSurah);
    }

    @Override
    public final String toString() {
        return "QuranWidgetAyah(surah=" + this.surah + ", ayah=" + this.ayah + ", arabic=" + this.arabic + ", english=" +
            this.english + ", arabicSurah=" + this.arabicSurah + ", englishSurah=" + this.englishSurah + ")";
    }
}
