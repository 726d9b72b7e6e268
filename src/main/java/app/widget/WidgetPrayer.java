/*
 * Immutable pair of a prayer name and its Instant, with equality, hashing and toString over both
 * fields.
 */
package app.widget;

import java.time.Instant;

public final class WidgetPrayer
{
	public final String name;
	public final Instant at;

	public WidgetPrayer(String name, Instant at)
	{
		this.name = name;
		this.at   = at;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (!(other instanceof WidgetPrayer)) return false;
		WidgetPrayer p = (WidgetPrayer)other;
		// name and at must be non-null, because equals and hashCode call methods on them directly.
		return name.equals(p.name) && at.equals(p.at);
	}

	@Override
	public int hashCode()
	{
		int h = name.hashCode();
		h = 31 * h + at.hashCode();
		return h;
	}

	@Override
	public String toString()
	{
		return "WidgetPrayer(name=" + name + ", at=" + at + ")";
	}
}
