/* Stands in for kotlin-stdlib's Function0 under its shrunk name. */
package ab;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
}
