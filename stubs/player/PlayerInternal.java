/*
 * Stand-in for ExoPlayerImplInternal: a message for another thread is delivered there by a
 * BackgroundTask run on that thread's executor.
 */
package player;

import java.util.concurrent.Executor;

import app.dispatch.BackgroundTask;

public class PlayerInternal {
    private final Executor targetThread;

    public PlayerInternal(Executor targetThread) {
        this.targetThread = targetThread;
    }

    public void sendMessageToTargetThread(PlayerMessage message) {
        targetThread.execute(new BackgroundTask(this, message));
    }
}
