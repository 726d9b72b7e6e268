/*
 * Stands in for Firebase Messaging's topics-sync runnable: kind 2 runs the subscriber's sync.
 */
package tasks;

import fcm.TopicSync;

public class ActionTask implements Runnable {
    public final TopicSync sync;
    public final int kind;

    public ActionTask(TopicSync sync, int kind) {
        this.sync = sync;
        this.kind = kind;
    }

    @Override
    public void run() {
        sync.sync();
    }
}
