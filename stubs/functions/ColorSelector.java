/*
 * Stands in for kotlin.jvm.functions.Function1 under its obfuscated name (a one-argument function object).
 */
package functions;

public interface ColorSelector extends kotlin.jvm.functions.Function1<Object, Object> {}
