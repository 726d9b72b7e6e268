/*
 * Stand-in for Tink's logger of a cipher that cannot be had: writes the message and the exception
 * to java.util.logging.
 */
package errors;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ErrorReporter {
    private static final Logger LOGGER = Logger.getLogger(ErrorReporter.class.getName());

    private ErrorReporter() {
    }

    public static void report(String message, Throwable thrown) {
        LOGGER.log(Level.WARNING, message, thrown);
    }
}
