/*
 * Stands in for kotlin-stdlib's ReflectSdkVersion (private to
 * kotlin.internal.jdk7.JDK7PlatformImplementations): sdkVersion is Android's SDK_INT read by
 * reflection, or null.
 */
package platform;

public final class ReflectSdkVersion {
    public static final Integer sdkVersion = read();

    private static Integer read() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer && (Integer) value > 0 ? (Integer) value : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
