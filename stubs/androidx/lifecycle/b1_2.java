/*
 * Stands in for AndroidX's ViewModelStoreOwner: j() gives its ViewModel store.
 */
package androidx.lifecycle;

public interface b1_2 {
    a1_2 j();
}
