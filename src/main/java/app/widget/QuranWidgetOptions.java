package app.widget;

import support.Helpers;

/**
 * Settings for one Quran widget: its theme plus translation and reference flags, matching the keys
 * PrayerConfigSaveClick writes for Quran widgets. Note that the constructor takes theme,
 * translation, reference, which is not the order of the field declarations.
 */
public final class QuranWidgetOptions {
    public final boolean reference;

    public final boolean translation;

    public final Theme theme;

    public QuranWidgetOptions(Theme theme, boolean translation, boolean reference) {
        this.theme = theme;
        this.translation = translation;
        this.reference = reference;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof QuranWidgetOptions) {
                if (this.theme != ((QuranWidgetOptions) other).theme || this.translation != ((QuranWidgetOptions) other).translation ||
                    this.reference != ((QuranWidgetOptions) other).reference) {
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
        // Folds theme.hashCode() * 31 with translation and adds Boolean.hashCode(reference). The
        // enum part is identity based, so the result can vary between runs.
        return Boolean.hashCode(this.reference) + Helpers.hashWithBoolean(this.theme.hashCode() * 31, 31, this.translation);
    }

    @Override
    public final String toString() {
        return "QuranWidgetOptions(theme=" + this.theme + ", translation=" + this.translation + ", reference=" + this.reference + ")";
    }
}
