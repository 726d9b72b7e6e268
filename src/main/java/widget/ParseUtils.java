/*
 * Reads stored record fields: a "1"/"0" flag at an index, with a default when it is missing or
 * anything else.
 */
package widget;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ParseUtils {
    private ParseUtils() {
    }

    public static boolean booleanAt(int index, List parts, boolean dflt) {
        Object part = CollectionsKt.getOrNull(parts, index);
        if ("1".equals(part)) {
            return true;
        }
        if ("0".equals(part)) {
            return false;
        }
        return dflt;
    }
}
