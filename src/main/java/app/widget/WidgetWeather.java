/*
 * Immutable weather reading of a whole-degree Celsius temperature and a condition string, with
 * equality, hashing and toString over both.
 */
package app.widget;

public final class WidgetWeather
{
	public final int celsius;
	public final String condition;

	public WidgetWeather(int celsius, String condition)
	{
		this.celsius   = celsius;
		this.condition = condition;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof WidgetWeather)) return false;
		WidgetWeather w = (WidgetWeather)other;
		// condition must be non-null, because equals and hashCode call methods on it directly.
		return celsius == w.celsius && condition.equals(w.condition);
	}

	@Override
	public int hashCode()
	{
		int h = Integer.hashCode(celsius);
		h = 31 * h + condition.hashCode();
		return h;
	}

	@Override
	public String toString()
	{
		return "WidgetWeather(celsius=" + celsius + ", condition=" + condition + ")";
	}
}
