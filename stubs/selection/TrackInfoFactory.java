/*
 * Stand-in for DefaultTrackSelector's TrackInfo.Factory: the track infos of one group.
 */
package selection;

import collect.ArrayFixedList;
import media.FormatGroup;

public interface TrackInfoFactory {
    ArrayFixedList buildItems(int rendererIndex, FormatGroup group, int[] formatSupports);
}
