/*
 * Stand-in for a library's queued action.
 */
package queue;

public class PendingAction {
    public final Runnable runnable;

    public PendingAction(Runnable runnable) {
        this.runnable = runnable;
    }
}
