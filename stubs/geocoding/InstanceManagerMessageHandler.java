/*
 * Stands in for geocoding_android's instance-manager message handlers: kind 0 removes the strong
 * reference whose identifier is args[0], kind 1 clears the manager. Replies [null], or the
 * wrapped error.
 */
package geocoding;

import app.cydetec.util.CommonUtils;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Collections;
import java.util.List;

public final class InstanceManagerMessageHandler implements BasicMessageChannel.MessageHandler {
    private final InstanceManager api;
    private final int kind;

    public InstanceManagerMessageHandler(InstanceManager api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply reply) {
        List<Object> wrapped;
        try {
            if (kind == 0) {
                api.remove((Long) ((List<?>) message).get(0));
            } else {
                api.clear();
            }
            wrapped = Collections.singletonList(null);
        } catch (Throwable t) {
            wrapped = CommonUtils.wrapError(t);
        }
        reply.reply(wrapped);
    }
}
