/*
 * Stands in for kotlin-stdlib's ReflectThrowable (private to kotlin.internal.PlatformImplementations):
 * addSuppressed is Throwable.addSuppressed found by reflection, or null.
 */
package platform;

import java.lang.reflect.Method;

public final class ReflectThrowable {
    public static final Method addSuppressed = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
}
