/*
 * Stand-in for ExoPlayer's PlayerMessage: a target, a message type and content, and the processed
 * state that senders wait on, and cancellation.
 */
package player;

public class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object content;
    public boolean processed;
    public boolean delivered;
    public boolean canceled;

    public PlayerMessage(Target target, int type, Object content) {
        this.target = target;
        this.type = type;
        this.content = content;
    }

    public synchronized void markAsProcessed(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }

    public synchronized void cancel() {
        canceled = true;
        markAsProcessed(false);
    }

    public interface Target {
        void handleMessage(int messageType, Object message) throws PlaybackError;
    }
}
