/*
 * Stands in for one stage of a library task: its key, the action that enters it and the holder of
 * the worker that owns it.
 */
package workers;

public class Stage {
    public final Object stageKey;
    public final Runnable action;
    public final Owner owner;

    public Stage(Object stageKey, Runnable action, Worker worker) {
        this.stageKey = stageKey;
        this.action = action;
        this.owner = new Owner(worker);
    }

    public Object key() {
        return stageKey;
    }

    /** Holds the owning worker. */
    public static class Owner {
        public final Object value;

        public Owner(Object value) {
            this.value = value;
        }
    }
}
