/*
 * Stands in for Firebase's named thread factory: threads are named after the label.
 */
package threads;

import java.util.concurrent.ThreadFactory;

public class LabeledThreadFactory implements ThreadFactory {
    private final String label;

    public LabeledThreadFactory(String label) {
        this.label = label;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, label);
    }
}
