/*
 * An executor that runs its tasks one at a time, in order, on another executor (BackgroundTask
 * kind 17 runs one task per turn).
 */
package serial;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch.BackgroundTask;

public class SerialQueue implements Executor {
    public final Executor executor;
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean running = new AtomicBoolean();

    public SerialQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
        executor.execute(new BackgroundTask(this, 17));
    }
}
