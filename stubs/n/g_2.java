/* Stands in for a shrunk string-concatenation function: s followed by i. */
package n;

public final class g_2 {
    public static String g(int i, String s) {
        return s + i;
    }
}
