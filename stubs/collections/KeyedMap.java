/*
 * Stands in for AndroidX collection's ArrayMap, as Firebase Messaging's request deduplicator keeps
 * its requests in flight: a map by key.
 */
package collections;

import java.util.HashMap;

public class KeyedMap extends HashMap<Object, Object> {
}
