/*
 * Stands in for AndroidX's LoaderManagerImpl.LoaderViewModel: the loaders of one owner, kept in
 * the owner's ViewModel store. FACTORY creates it.
 */
package loader;

import java.util.function.Function;

public class LoaderStore {
    public static final Function<Class<?>, Object> FACTORY = cls -> new LoaderStore();
    public final collection.IntSparseArray loaders = new collection.IntSparseArray();
}
