/*
 * Stands in for a library task moving through stages, with the step run on each change.
 */
package workers;

public class Task {
    public Stage currentStage;
    public final Runnable onStageChanged;

    public Task(Runnable onStageChanged) {
        this.onStageChanged = onStageChanged;
    }
}
