/*
 * Kotlin's Ref.ObjectRef under its obfuscated name: a = the element, set inside a lambda and read
 * after it.
 */
package kotlin.jvm.internal;

public final class p_2 {
    public Object a;
}
