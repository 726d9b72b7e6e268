/*
 * Stands in for AndroidX's LifecycleOwner as a type (the owner of a LoaderManager).
 */
package androidx.lifecycle;

public interface t_2 {
}
