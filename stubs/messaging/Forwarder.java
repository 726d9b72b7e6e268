/*
 * Stands in for Firebase Messaging's result forwarder: accept passes a value to the next
 * forwarder, or completes the task source at the end of the chain.
 */
package messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class Forwarder {
    public final Object next;

    public Forwarder(Object next) {
        this.next = next;
    }

    public void accept(Object value) {
        if (next instanceof Forwarder) {
            ((Forwarder) next).accept(value);
        } else {
            ((TaskCompletionSource<Object>) next).trySetResult(value);
        }
    }
}
