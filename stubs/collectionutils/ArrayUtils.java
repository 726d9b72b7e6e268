/*
 * Stands in for kotlin.collections.mapOf(vararg pairs): an insertion-ordered map, later keys win.
 */
package collectionutils;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Pair2;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static Map toMap(Pair2[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Pair2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
