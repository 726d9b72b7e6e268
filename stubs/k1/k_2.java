/*
 * Stand-in for ExoPlayer's API 31 display-info check under its shrunk name. Without telephony
 * callbacks it reports the LTE code (5) it was called for.
 */
package k1;

import android.content.Context;

public final class k_2 {
    public static void a(Context context, l_2 observer) {
        l_2.a(observer, 5);
    }
}
