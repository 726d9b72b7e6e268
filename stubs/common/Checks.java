/*
 * Stands in for Play services' Preconditions: argument checks that throw on failure.
 */
package common;

/**
 * These return nothing; Play services' checks return the checked value.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    public static void checkPresent(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
