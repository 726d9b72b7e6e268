/*
 * Stand-in for the obfuscated kotlin-stdlib Function1 type that Pigeon uses for its
 * (Result<Unit>) -> Unit callbacks.
 */
package ha;

import kotlin.jvm.functions.Function1;

public interface k_2 extends Function1<Object, Object> {
}
