/*
 * Stand-in for ExoPlayer's NetworkTypeObserver: keeps the last network type code the connectivity
 * receiver reported. Api31 is its API 31 display-info check; without telephony callbacks it
 * reports the LTE code (5) it was called for.
 */
package androidx.media3.common.util;

import android.content.Context;

public class NetworkTypeObserver {
    public int networkType;

    public static void updateNetworkType(NetworkTypeObserver observer, int networkType) {
        observer.networkType = networkType;
    }

    public static final class Api31 {
        public static void disambiguate5gNsa(Context context, NetworkTypeObserver observer) {
            updateNetworkType(observer, 5);
        }
    }
}
