/*
 * Stands in for Firebase Auth's API runtime: its options and the executor requests run on (here
 * the calling thread).
 */
package runtime;

import java.util.concurrent.Executor;

public class AuthRuntime implements Executor {
    private final firebase.AppOptions options;

    public AuthRuntime(firebase.AppOptions options) {
        this.options = options;
    }

    public firebase.AppOptions getOptions() {
        return options;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
