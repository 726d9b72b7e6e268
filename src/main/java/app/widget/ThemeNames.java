/*
 * Holds the theme name list that na.j_2.m0 builds from "BaseLight" and "BaseDark".
 */
package app.widget;

import java.util.List;

public abstract class ThemeNames
{
	public static final List<String> names = na.j_2.m0(new String[]{ "BaseLight", "BaseDark" });
}
