/*
 * Stands in for a library worker: actions waiting to run, what blocks them, and whether the
 * worker is active.
 */
package workers;

import java.util.ArrayList;
import java.util.List;

public class Worker {
    public final List<Object> pendingActions = new ArrayList<>();
    public Object blocker;
    public boolean active = true;

    public boolean isActive() {
        return active;
    }
}
