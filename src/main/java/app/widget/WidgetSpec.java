/*
 * Immutable per-size widget description decoded once from a layout id and a flags word, so a
 * caller can build it and then read plain fields instead of testing bits while drawing. Equality,
 * hashing and toString cover all fifteen fields, so two specs built from the same layout and flags
 * compare equal and can serve as map keys.
 */
package app.widget;

/**
 * Per-size layout parameters. [layout] picks the view file; each element flag
 * is cleared when its bit is set in the constructor's flags, and rows/columns
 * drop from 5 to 0 the same way.
 */
public final class WidgetSpec
{
	public final int     layout;
	public final boolean brand;
	public final boolean pin;
	public final boolean location;
	public final boolean weather;
	public final boolean rule;
	public final boolean mosque;
	public final boolean divider;
	public final boolean crescent;
	public final boolean progress;
	public final boolean sideBlocks;
	/**
	 * Rows and columns take only the values 5 or 0, never any other count.
	 */
	public final int     rows;
	public final int     columns;
	public final boolean heroCountdown;
	public final boolean statusAlwaysVisible;

	/**
	 * Bits are checked independently, so they combine freely. For example, flags 0 gives a spec
	 * with every element on and a 5 by 5 grid. Flags 0x18 clears location (0x8) and weather (0x10)
	 * and leaves the rest on. Flags 0x1800 sets rows and columns to 0 while every boolean stays
	 * true.
	 */
	@SuppressWarnings("checkstyle:BooleanExpressionComplexity")
	public WidgetSpec(int layout, int flags)
	{
		this.layout      = layout;
		this.brand       = (flags & 0x2)    == 0;
		this.pin         = (flags & 0x4)    == 0;
		this.location    = (flags & 0x8)    == 0;
		this.weather     = (flags & 0x10)   == 0;
		this.rule        = (flags & 0x20)   == 0;
		this.mosque      = (flags & 0x40)   == 0;
		this.divider     = (flags & 0x80)   == 0;
		this.crescent    = (flags & 0x100)  == 0;
		this.progress     = (flags & 0x200) == 0;
		this.sideBlocks   = (flags & 0x400) == 0;
		this.rows         = (flags & 0x800) != 0 ? 0 : 5;
		this.columns      = (flags & 0x1000) != 0 ? 0 : 5;
		this.heroCountdown  = (flags & 0x2000) == 0;
		this.statusAlwaysVisible = (flags & 0x4000) == 0;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof WidgetSpec)) return false;
		WidgetSpec s = (WidgetSpec)other;
		// The booleans are compared by value and the ints numerically, so no field here can be
		// null.
		return layout == s.layout
			&& brand == s.brand
			&& pin == s.pin
			&& location == s.location
			&& weather == s.weather
			&& rule == s.rule
			&& mosque == s.mosque
			&& divider == s.divider
			&& crescent == s.crescent
			&& progress == s.progress
			&& sideBlocks == s.sideBlocks
			&& rows == s.rows
			&& columns == s.columns
			&& heroCountdown == s.heroCountdown
			&& statusAlwaysVisible == s.statusAlwaysVisible;
	}

	@Override
	public int hashCode()
	{
		// Mixes the fields in the same order equals checks them, multiplying by 31 at each step,
		// so specs that are equal always hash alike.
		int h = Integer.hashCode(layout);
		h = 31 * h + Boolean.hashCode(brand);
		h = 31 * h + Boolean.hashCode(pin);
		h = 31 * h + Boolean.hashCode(location);
		h = 31 * h + Boolean.hashCode(weather);
		h = 31 * h + Boolean.hashCode(rule);
		h = 31 * h + Boolean.hashCode(mosque);
		h = 31 * h + Boolean.hashCode(divider);
		h = 31 * h + Boolean.hashCode(crescent);
		h = 31 * h + Boolean.hashCode(progress);
		h = 31 * h + Boolean.hashCode(sideBlocks);
		h = 31 * h + Integer.hashCode(rows);
		h = 31 * h + Integer.hashCode(columns);
		h = 31 * h + Boolean.hashCode(heroCountdown);
		h = 31 * h + Boolean.hashCode(statusAlwaysVisible);
		return h;
	}

	@Override
	public String toString()
	{
		return "Spec(layout=" + layout + ", brand=" + brand + ", pin=" + pin + ", location=" + location
			+ ", weather=" + weather + ", rule=" + rule + ", mosque=" + mosque + ", divider=" + divider
			+ ", crescent=" + crescent + ", progress=" + progress + ", sideBlocks=" + sideBlocks
			+ ", rows=" + rows + ", columns=" + columns + ", heroCountdown=" + heroCountdown
			+ ", statusAlwaysVisible=" + statusAlwaysVisible + ")";
	}
}
