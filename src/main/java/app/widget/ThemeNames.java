/*
 * Holds the theme name list that ArraysKt.asList builds from "BaseLight" and "BaseDark".
 */
package app.widget;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class ThemeNames
{
	public static final List<String> names = ArraysKt.asList(new String[]{ "BaseLight", "BaseDark" });
}
