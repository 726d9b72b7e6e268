/*
 * Stands in for Firebase Messaging's RequestDeduplicator: the token requests in flight, by key.
 */
package messaging;

import collections.KeyedMap;

public class RequestDeduplicator {
    public final KeyedMap pending = new KeyedMap();
}
