/*
 * Stands in for kotlin-stdlib's ReflectThrowable: Throwable.addSuppressed found by reflection, or
 * null.
 */
package va;

import java.lang.reflect.Method;

public final class a_2 {
    public static final Method a = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
}
