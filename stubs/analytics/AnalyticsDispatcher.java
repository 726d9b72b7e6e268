/*
 * Stand-in for DefaultAnalyticsCollector as MultiCallback reads it: the latest event time per
 * event id. AnalyticsCollector is the concrete class.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsDispatcher {
    public final Map<Integer, PlaybackEventTime> eventTimes = new HashMap<>();
}
