/*
 * Stands in for AndroidX's ViewModelStoreOwner: getViewModelStore() gives its ViewModel store.
 */
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
