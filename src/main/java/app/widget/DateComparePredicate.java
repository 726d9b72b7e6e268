/*
 * Predicate over WidgetDay. Mode 0 is true for days strictly after the stored date, and any other
 * mode for days strictly before it, so a day equal to the date gives false in both modes.
 */
package app.widget;

import kotlin.jvm.functions.Function1;

import java.time.LocalDate;

public final class DateComparePredicate implements Function1<Object, Object> {
    public final int mode;
    public final LocalDate date;

    public DateComparePredicate(LocalDate date, int i) {
	this.mode = i;
	this.date = date;
    }

    @Override
    public final Object invoke(Object day) {
	switch (this.mode) {
	case 0:
	    WidgetDay arg0 = (WidgetDay) day;
	    // getClass() forces a NullPointerException on a null day before localDate is read.
	    arg0.getClass();
	    return arg0.localDate.isAfter(this.date);
	default:
	    WidgetDay arg1 = (WidgetDay) day;
	    arg1.getClass();
	    return arg1.localDate.isBefore(this.date);
	}
    }
}
