/*
 * Table from Theme ordinal to switch case number, sized to Theme.values(). Ordinals 0, 2 and 3 map
 * to 1, 2 and 3; ordinal 1 and any ordinal above 3 stay 0.
 */
package app.widget;

public abstract class ThemeSwitchMapHolder {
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
