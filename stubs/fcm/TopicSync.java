/*
 * Stands in for Firebase Messaging's topics subscriber as its sync executor sees it: the same
 * subscriber with the executor its syncs run on.
 */
package fcm;

import java.util.concurrent.ExecutorService;

public class TopicSync extends TopicSubscriber {
    public final ExecutorService executor;

    public TopicSync(ExecutorService executor) {
        this.executor = executor;
    }
}
