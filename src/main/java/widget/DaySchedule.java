/*
 * A day's prayers as the codec functions read them; app.widget.WidgetDay is the concrete day.
 */
package widget;

import app.widget.WidgetPrayer;

import java.util.List;

public abstract class DaySchedule {
    public final List<WidgetPrayer> entries;

    protected DaySchedule(List<WidgetPrayer> entries) {
        this.entries = entries;
    }
}
