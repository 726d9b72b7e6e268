/*
 * Stands in for AndroidX lifecycle-runtime's LifecycleRegistry (an AAR): keeps the owner's state
 * and calls each LifecycleEventObserver with the owner and event; a new observer is first brought
 * up to the current state.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        while (observers.containsKey(observer) && observers.get(observer).compareTo(state) < 0) {
            Event event = Event.upFrom(observers.get(observer));
            observers.put(observer, event.getTargetState());
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public void handleLifecycleEvent(Event event) {
        if (state == event.getTargetState()) {
            return;
        }
        state = event.getTargetState();
        // Each observer gets only this one event, in insertion order, while AndroidX steps each
        // observer through every state in between, in reverse order when moving down.
        for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
            if (observers.containsKey(observer)) {
                observers.put(observer, state);
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
        }
    }
}
