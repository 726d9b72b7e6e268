/*
 * Immutable value for one dhikr entry holding its order, Arabic text, translation, count and
 * period. Equality, hashing and toString use all five fields.
 */
package app.widget;

public final class WidgetDhikr
{
	public final int    order;
	public final String arabic;
	public final String translation;
	public final int    count;
	public final int    period;

	public WidgetDhikr(int order, String arabic, String translation, int count, int period)
	{
		this.order       = order;
		this.arabic      = arabic;
		this.translation = translation;
		this.count       = count;
		this.period      = period;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof WidgetDhikr)) return false;
		WidgetDhikr d = (WidgetDhikr)other;
		// arabic and translation must be non-null, because equals and hashCode call methods on
		// them directly.
		return order == d.order
			&& arabic.equals(d.arabic)
			&& translation.equals(d.translation)
			&& count == d.count
			&& period == d.period;
	}

	@Override
	public int hashCode()
	{
		int h = Integer.hashCode(order);
		h = 31 * h + arabic.hashCode();
		h = 31 * h + translation.hashCode();
		h = 31 * h + Integer.hashCode(count);
		h = 31 * h + Integer.hashCode(period);
		return h;
	}

	@Override
	public String toString()
	{
		return "WidgetDhikr(order=" + order + ", arabic=" + arabic + ", translation=" + translation
			+ ", count=" + count + ", period=" + period + ")";
	}
}
