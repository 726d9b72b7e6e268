/*
 * Settings for one adhkar widget: its theme plus progress and dhikr flags, the same two names
 * PrayerConfigSaveClick stores for adhkar widgets. Equality compares the theme by identity, which
 * matches for the same enum constant.
 */
package app.widget;

import support.Helpers;

public final class AdhkarWidgetOptions {
    public final Theme theme;

    public final boolean progress;

    public final boolean dhikr;

    public AdhkarWidgetOptions(Theme theme, boolean progress, boolean dhikr) {
        this.theme = theme;
        this.progress = progress;
        this.dhikr = dhikr;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AdhkarWidgetOptions) {
                if (this.theme != ((AdhkarWidgetOptions) other).theme ||
                    this.progress != ((AdhkarWidgetOptions) other).progress ||
                    this.dhikr != ((AdhkarWidgetOptions) other).dhikr) {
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
        // Enum hashCode is identity based, so this hash can differ between process runs and should
        // not be stored.
        return Boolean.hashCode(this.dhikr) + Helpers.hashWithBoolean(this.theme.hashCode() * 31, 31, this.progress);
    }

    @Override
    public final String toString() {
        return "AdhkarWidgetOptions(theme=" + this.theme + ", progress=" + this.progress + ", dhikr=" + this.dhikr + ")";
    }
}
