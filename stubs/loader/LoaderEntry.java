/*
 * Stands in for AndroidX's LoaderManagerImpl.LoaderInfo: a loader, its observer, its data (the
 * LiveData NOT_SET marker until set) and the count of active observers.
 */
package loader;

public class LoaderEntry {
    public content.Loader loader;
    public LoaderObserver callbacks;
    public Object data = androidx.lifecycle.LiveData.NOT_SET;
    public int activeCount;

    @Override
    public String toString() {
        return "LoaderInfo{" + Integer.toHexString(System.identityHashCode(this)) + " : " + loader + "}}";
    }
}
