/*
 * Stand-in for ExoPlayer's FlagSet: the event ids of one delivery.
 */
package media;

import java.util.Arrays;

public final class EventFlags {
    private final int[] flags;

    public EventFlags(int... flags) {
        this.flags = flags.clone();
    }

    public boolean contains(int flag) {
        return Arrays.stream(flags).anyMatch(f -> f == flag);
    }
}
