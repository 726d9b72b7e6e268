/*
 * Stands in for AndroidX FullyDrawnReporter: check reports fully drawn once no reporter is left,
 * running the waiting callbacks once.
 */
package activity;

import java.util.ArrayList;
import java.util.List;

public class DrawTracker {
    public int reporterCount;
    public boolean reportedFullyDrawn;
    public final List<Runnable> onReported = new ArrayList<>();

    public static void check(DrawTracker tracker) {
        synchronized (tracker) {
            if (tracker.reportedFullyDrawn || tracker.reporterCount != 0) {
                return;
            }
            tracker.reportedFullyDrawn = true;
        }
        for (Runnable runnable : tracker.onReported) {
            runnable.run();
        }
        tracker.onReported.clear();
    }
}
