/*
 * Stands in for data transport's SynchronizationGuard.CriticalSection.
 */
package guard;

public interface GuardedAction {
    Object call();
}
