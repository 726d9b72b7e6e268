/*
 * Stands in for a bounded cache: keeps at most maxSize entries, dropping the eldest.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class SizedCache extends LinkedHashMap<Object, Object> {
    private final int maxSize;

    public SizedCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
