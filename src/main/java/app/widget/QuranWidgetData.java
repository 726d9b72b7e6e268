/*
 * Holds three JSON arrays for the Quran widget: Arabic text, English text and names. Equality and
 * hashing defer to each array's own equals and hashCode.
 */
package app.widget;

import org.json.JSONArray;

public final class QuranWidgetData {
    public final JSONArray arabic;

    public final JSONArray english;

    public final JSONArray names;

    public QuranWidgetData(JSONArray arabic, JSONArray english, JSONArray names) {
        this.arabic = arabic;
        this.english = english;
        this.names = names;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof QuranWidgetData) {
                if (!this.arabic.equals(((QuranWidgetData) other).arabic) ||
                    !this.english.equals(((QuranWidgetData) other).english) ||
                    !this.names.equals(((QuranWidgetData) other).names)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This expands to arabic * 961 + english * 31 + names; for example, array hashes 1, 2 and
        // 3 give 961 + 62 + 3 = 1026.
        return this.names.hashCode() + (this.english.hashCode() + this.arabic.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "QuranWidgetData(arabic=" + this.arabic + ", english=" + this.english + ", names=" + this.names + ")";
    }
}
