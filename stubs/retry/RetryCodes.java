/*
 * Stands in for AndroidX Credentials' Play-services retryable status codes (network error 7,
 * internal error 8).
 */
package retry;

import java.util.Set;

public final class RetryCodes {
    public static final Set<Integer> RETRYABLE = Set.of(7, 8);

    private RetryCodes() {
    }
}
