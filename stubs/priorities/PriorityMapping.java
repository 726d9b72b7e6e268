/*
 * Stand-in for Firebase data transport's PriorityMapping: turns the integer stored in the event
 * database back into an EventPriority (0 DEFAULT, 1 VERY_LOW, 2 HIGHEST).
 */
package priorities;

import transport.EventPriority;

public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static EventPriority valueOf(int value) {
        switch (value) {
            case 0:
                return EventPriority.DEFAULT;
            case 1:
                return EventPriority.VERY_LOW;
            case 2:
                return EventPriority.HIGHEST;
            default:
                throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
    }
}
