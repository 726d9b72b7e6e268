/*
 * Kotlin's ClassReference (the KClass of a Java class) under its obfuscated name: a() = the Java
 * class.
 */
package kotlin.jvm.internal;

public final class d_2 {
    private final Class<?> jClass;

    public d_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Class<?> a() {
        return jClass;
    }
}
