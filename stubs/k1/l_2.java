/*
 * Stand-in for ExoPlayer's NetworkTypeObserver under its shrunk name: keeps the last network
 * type code the connectivity receiver reported.
 */
package k1;

public class l_2 {
    public int networkType;

    public static void a(l_2 observer, int networkType) {
        observer.networkType = networkType;
    }
}
