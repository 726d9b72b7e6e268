/*
 * Stand-in for ExoPlayer's Timeline: its periods by uid, each with its offset in its window.
 */
package media;

import java.util.Map;

public class Timeline {
    public final Map<Object, Long> periodOffsetsUs;

    public Timeline(Map<Object, Long> periodOffsetsUs) {
        this.periodOffsetsUs = periodOffsetsUs;
    }

    public boolean isEmpty() {
        return periodOffsetsUs.isEmpty();
    }

    public Period getPeriodByUid(Object uid, Period period) {
        period.uid = uid;
        period.positionInWindowUs = periodOffsetsUs.get(uid);
        return period;
    }

    public static final class Period {
        public Object uid;
        public long positionInWindowUs;
    }
}
