/*
 * Stand-in for ExoPlayer's Util: SDK_INT = the device's SDK level.
 */
package androidx.media3.common.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
