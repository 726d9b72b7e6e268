/*
 * Stand-in for ExoPlayer's Util.ceilDivide.
 */
package util;

public final class AndroidVersion {
    private AndroidVersion() {
    }

    public static int divide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
