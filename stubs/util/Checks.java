/*
 * Stand-in for ExoPlayer's Log.e and Assertions.checkState.
 */
package util;

import android.util.Log;

public final class Checks {
    private Checks() {
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /**
     * Throws on false even where ExoPlayer's disabled assertions would not.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
