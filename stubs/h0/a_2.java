/* Stands in for AndroidX Credentials' FrameworkClassParsingException: an unknown error type. */
package h0;

public class a_2 extends Exception {
}
