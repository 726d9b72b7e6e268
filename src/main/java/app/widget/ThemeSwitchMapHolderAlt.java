/*
 * Second table from Theme ordinal to switch case number, identical to ThemeSwitchMapHolder.
 * Ordinals 0, 2 and 3 map to 1, 2 and 3, other ordinals stay 0, and its length follows
 * Theme.values().
 */
package app.widget;

public abstract class ThemeSwitchMapHolderAlt {
    public static final int[] $SwitchMap$app$widget$Theme;

    static {
        int[] map = new int[Theme.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$widget$Theme = map;
    }
}
