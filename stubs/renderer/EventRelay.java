/*
 * Stand-in for ExoPlayer's renderer event dispatcher, leading through its component listener to
 * the player.
 */
package renderer;

import player.PlayerImpl;

public class EventRelay {
    public final ComponentListener componentListener;

    public EventRelay(PlayerImpl player) {
        this.componentListener = new ComponentListener(player);
    }

    public static final class ComponentListener {
        public final PlayerImpl player;

        ComponentListener(PlayerImpl player) {
            this.player = player;
        }
    }
}
