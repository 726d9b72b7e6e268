/*
 * Stands in for AndroidX Credentials' cancellation check: a missing signal is never cancelled.
 */
package cancel;

import android.os.CancellationSignal;

public final class CancellationChecks {
    private CancellationChecks() {
    }

    public static boolean isCanceled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
