/* Stands in for kotlin-stdlib's Function2 under its shrunk name. */
package ab;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2<Object, Object, Object> {
}
