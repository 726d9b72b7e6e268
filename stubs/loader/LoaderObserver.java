/*
 * Stands in for AndroidX's LoaderManagerImpl.LoaderObserver: whether data was delivered.
 */
package loader;

public class LoaderObserver {
    public boolean delivered;
}
