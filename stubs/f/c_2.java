/*
 * Stand-in for the obfuscated kotlin-stdlib Function0 type: a no-argument function.
 */
package f;

import kotlin.jvm.functions.Function0;

public interface c_2 extends Function0<Object> {
}
