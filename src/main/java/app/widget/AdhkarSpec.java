/*
 * Describes an adhkar widget layout as a layout id plus four flags unpacked from a bit mask. Each
 * flag is true when its bit is clear, so a mask of 0 sets all four flags true.
 */
package app.widget;

import support.Helpers;

public final class AdhkarSpec {
    public final int layout;
    public final boolean shortTitle;
    public final boolean compactCount;
    public final boolean dhikr;
    public final boolean large;

    public AdhkarSpec(int layout, int rawBits) {
        // Bits 2, 4, 8 and 16 map to shortTitle, compactCount, dhikr and large, each inverted, and
        // bit 1 is not read. For example, rawBits 6 clears shortTitle and compactCount but leaves
        // dhikr and large true.
        boolean shortTitle = (rawBits & 2) == 0;
        boolean compactCount = (rawBits & 4) == 0;
        boolean dhikr = (rawBits & 8) == 0;
        boolean large = (rawBits & 16) == 0;
        this.layout = layout;
        this.shortTitle = shortTitle;
        this.compactCount = compactCount;
        this.dhikr = dhikr;
        this.large = large;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdhkarSpec)) {
            return false;
        } else {
            // Equality needs the same layout and all four flags to match, in the same field order
            // the hash uses.
            if (this.layout != ((AdhkarSpec)other).layout) {
                return false;
            }
            if (this.shortTitle != ((AdhkarSpec)other).shortTitle) {
                return false;
            }
            if (this.compactCount != ((AdhkarSpec)other).compactCount) {
                return false;
            }
            if (this.dhikr != ((AdhkarSpec)other).dhikr) {
                return false;
            }
            return this.large == ((AdhkarSpec)other).large;
        }
    }

    @Override
    public final int hashCode() {
        int layoutHash = Integer.hashCode(this.layout);
        // Folds layout, then shortTitle, compactCount and dhikr, each with multiplier 31, and adds
        // Boolean.hashCode(large) last.
        return Boolean.hashCode(this.large) + Helpers.hashWithBoolean(Helpers.hashWithBoolean(Helpers.hashWithBoolean(layoutHash * 31, 31,
                    this.shortTitle), 31, this.compactCount), 31, this.dhikr);
    }

    @Override
    public final String toString() {
        return "AdhkarSpec(layout=" + this.layout + ", shortTitle=" + this.shortTitle + ", compactCount=" + this.compactCount +
            ", dhikr=" + this.dhikr + ", large=" + this.large + ")";
    }
}
