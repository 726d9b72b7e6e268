/*
 * Stand-in for a library's error reporter: logs the report.
 */
package analytics;

import android.util.Log;

public final class Reporting {
    private Reporting() {
    }

    public static void report(String message) {
        Log.e("Reporting", message);
    }
}
