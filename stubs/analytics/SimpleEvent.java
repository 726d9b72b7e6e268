/*
 * Stand-in for ExoPlayer's analytics event lambdas without arguments; kind 21 is "player released".
 */
package analytics;

import util.ListenerAction;

public final class SimpleEvent implements ListenerAction {
    public final int kind;

    public SimpleEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 21) {
            ((AnalyticsSink) listener).onPlayerReleased();
        }
    }
}
