/*
 * Stand-in for ExoPlayer's rethrow helper: wraps a checked error in a RuntimeException.
 */
package failures;

public final class Failures {
    private Failures() {
    }

    public static void rethrow(Throwable error) {
        throw new RuntimeException(error);
    }
}
