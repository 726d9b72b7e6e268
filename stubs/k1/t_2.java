/*
 * Stand-in for ExoPlayer's Util under its shrunk name: a = the device's SDK level.
 */
package k1;

import android.os.Build;

public final class t_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
