/*
 * Stands in for kotlin-stdlib's ReflectSdkVersion: Android's SDK_INT read by reflection, or null.
 */
package wa;

public final class a_2 {
    public static final Integer a = read();

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer && (Integer) value > 0 ? (Integer) value : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
