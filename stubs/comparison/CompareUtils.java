/*
 * Stands in for kotlin.comparisons.compareValues (nulls first); hands on to the Kotlin stdlib.
 */
package comparison;

import kotlin.comparisons.ComparisonsKt;

public final class CompareUtils {
    private CompareUtils() {}

    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
