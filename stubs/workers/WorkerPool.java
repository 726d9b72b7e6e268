/*
 * Stands in for a library worker pool: the count of running jobs and the idle workers, both
 * guarded by lock.
 */
package workers;

import java.util.ArrayList;
import java.util.List;

public final class WorkerPool {
    public static final Object lock = new Object();
    public static int runningCount;
    public static final List<Worker> idle = new ArrayList<>();

    private WorkerPool() {
    }

    public static void release(Worker worker) {
        synchronized (lock) {
            idle.add(worker);
        }
    }
}
