/*
 * Stand-in for PlaybackStatsListener's pending format update: format, reason and session id.
 */
package source;

import media.TrackFormat;

public final class FormatUpdate {
    public final TrackFormat format;
    public final int selectionReason;
    public final String sessionId;

    public FormatUpdate(TrackFormat format, int selectionReason, String sessionId) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.sessionId = sessionId;
    }
}
