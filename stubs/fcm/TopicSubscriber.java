/*
 * Stands in for Firebase Messaging's topics subscriber: sync() applies the queued subscribe ("S!")
 * and unsubscribe ("U!") operations to the set of subscribed topics, in order.
 */
package fcm;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Set;

public class TopicSubscriber {
    public final ArrayDeque<String> operations = new ArrayDeque<>();
    public final Set<String> topics = new LinkedHashSet<>();

    public synchronized void sync() {
        String operation;
        while ((operation = operations.poll()) != null) {
            String topic = operation.substring(2);
            if (operation.startsWith("S!")) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
        }
    }
}
