/*
 * One selectable app language, by its language code (e.g. "ar", "en").
 */
package locale;

public final class LanguageOption {
    public final String code;

    public LanguageOption(String code) {
        this.code = code;
    }
}
