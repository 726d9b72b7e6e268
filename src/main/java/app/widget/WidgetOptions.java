/*
 * Immutable widget settings value. withTheme is the only way to change one field; all other
 * changes need the constructor.
 */
package app.widget;

/**
 * Widget settings: theme and which optional parts (location, weather,
 * countdown) are shown.
 */
public final class WidgetOptions
{
	public final Theme   theme;
	public final boolean location;
	public final boolean weather;
	public final boolean countdown;

	public WidgetOptions(Theme theme, boolean location, boolean weather, boolean countdown)
	{
		this.theme     = theme;
		this.location  = location;
		this.weather   = weather;
		this.countdown = countdown;
	}

	/**
	 * Returns a new object and leaves o untouched. Every field except theme is copied from o.
	 */
	public static WidgetOptions withTheme(WidgetOptions o, Theme theme)
	{
		return new WidgetOptions(theme, o.location, o.weather, o.countdown);
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof WidgetOptions)) return false;
		WidgetOptions o = (WidgetOptions)other;
		// theme is compared by reference, while hashCode calls theme.hashCode, so a null theme
		// fails there.
		return theme == o.theme
			&& location == o.location
			&& weather == o.weather
			&& countdown == o.countdown;
	}

	@Override
	public int hashCode()
	{
		int h = theme.hashCode();
		h = 31 * h + Boolean.hashCode(location);
		h = 31 * h + Boolean.hashCode(weather);
		h = 31 * h + Boolean.hashCode(countdown);
		return h;
	}

	@Override
	public String toString()
	{
		return "Options(theme=" + theme + ", location=" + location
			+ ", weather=" + weather + ", countdown=" + countdown + ")";
	}
}
