/*
 * Stand-in for Flutter's MethodChannel: a name on the engine's messenger and the handler that
 * answers calls on it. Reply is the result object the handler gets.
 */
package plugin;

import channels.CallHandler;
import io.flutter.plugin.common.BinaryMessenger;

public class Channel {
    public CallHandler handler;

    public Channel(BinaryMessenger messenger, String name) {
        messenger.setChannel(name, this);
    }

    /** One reply as Dart reads it: success with value, error with code/message/details, or not implemented. */
    public static class Reply implements plugins.ResultCallback, b9.l_2 {
        public boolean replied;
        public boolean notImplemented;
        public Object value;
        public String code;
        public String message;
        public Object details;

        @Override
        public void success(Object value) {
            this.replied = true;
            this.value = value;
        }

        @Override
        public void error(String code, String message, Object details) {
            this.replied = true;
            this.code = code;
            this.message = message;
            this.details = details;
        }

        @Override
        public void notImplemented() {
            this.replied = true;
            this.notImplemented = true;
        }

        @Override
        public void a(Object value) {
            success(value);
        }

        @Override
        public void b() {
            notImplemented();
        }

        @Override
        public void c(String code, String message, Object details) {
            error(code, message, details);
        }

        @Override
        public String toString() {
            return notImplemented ? "notImplemented" : code != null ? "error(" + code + ", " + message + ")" : "success(" + value + ")";
        }
    }
}
