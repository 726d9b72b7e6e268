/*
 * Stands in for a library string helper: three strings joined.
 */
package text;

public final class Strings {
    private Strings() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
