/*
 * Language rule shared with the widget renderers: only the exact code "ar" is Arabic.
 */
package text;

public final class LocaleUtils {
    private LocaleUtils() {}

    public static boolean isArabic(String code) {
        return "ar".equals(code);
    }
}
