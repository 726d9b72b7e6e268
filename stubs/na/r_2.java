/*
 * Stand-in for the obfuscated kotlin-stdlib empty map: hands on to MapsKt.emptyMap().
 */
package na;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class r_2 {
    public static final Map a = MapsKt.emptyMap();

    private r_2() {
    }
}
