/*
 * Stands in for Firebase Auth's list helper: a copy of a list as an ArrayList, empty for null.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static ArrayList copyOf(List list) {
        return list == null ? new ArrayList() : new ArrayList(list);
    }
}
