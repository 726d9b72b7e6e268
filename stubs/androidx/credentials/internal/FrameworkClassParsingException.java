/* Stands in for AndroidX Credentials' FrameworkClassParsingException: an unknown error type. */
package androidx.credentials.internal;

public class FrameworkClassParsingException extends Exception {
}
