/*
 * Stands in for a library scheduler: waiting and active tasks, and active tasks indexed by their
 * current stage's key while that stage's worker is active.
 */
package workers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scheduler {
    public boolean closed;
    public final Set<Task> waiting = new LinkedHashSet<>();
    public final Set<Task> active = new LinkedHashSet<>();
    public final Map<Object, Task> tasksByKey = new HashMap<>();

    public void refresh(Task task) {
        Stage stage = task.currentStage;
        if (stage != null && active.contains(task) && ((Worker) stage.owner.value).isActive()) {
            tasksByKey.put(stage.key(), task);
        }
    }
}
