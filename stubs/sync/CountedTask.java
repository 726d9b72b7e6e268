/*
 * Stand-in for a library task that completes when its pending count reaches zero.
 */
package sync;

public class CountedTask {
    public final Object lock = new Object();
    public boolean released;
    public long pendingCount;
    public Throwable error;
    public boolean completed;

    public CountedTask(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
