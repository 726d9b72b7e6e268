/*
 * Stand-in for the obfuscated kotlin-stdlib Function1 type: a plain one-argument function.
 */
package ab;

import kotlin.jvm.functions.Function1;

public interface l_2 extends Function1<Object, Object> {
}
