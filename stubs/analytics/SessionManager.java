/*
 * Stand-in for ExoPlayer's DefaultPlaybackSessionManager: one session id per period uid.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import media.Timeline;
import source.PeriodId;

public final class SessionManager {
    private final Map<Object, String> sessions = new HashMap<>();

    public synchronized String sessionIdFor(Timeline timeline, PeriodId periodId) {
        return sessions.computeIfAbsent(periodId.periodUid, uid -> "session-" + sessions.size());
    }
}
