/*
 * Reports a failure the caller goes on past: logs it, never throws.
 */
package reporting;

import android.util.Log;

public final class Failures {
    private Failures() {
    }

    public static void report(String message) {
        Log.e("NURAPP-Failures", message);
    }
}
