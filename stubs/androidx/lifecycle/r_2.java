/*
 * AndroidX's LifecycleEventObserver (lifecycle-common) under its obfuscated name.
 */
package androidx.lifecycle;

public interface r_2 extends LifecycleEventObserver {
}
