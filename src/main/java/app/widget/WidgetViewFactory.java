/*
 * Static helpers that only forward their argument to a framework constructor. One copies an
 * existing Font into a Font.Builder; the other two build RemoteViews from a map, differing only in
 * the declared map type.
 */
package app.widget;

import android.graphics.fonts.Font;
import android.widget.RemoteViews;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps constructors of newer framework classes.
 */
public abstract class WidgetViewFactory {
	public static Font.Builder newFontBuilder(Font font) {
		return new Font.Builder(font);
	}

	public static RemoteViews newRemoteViewsFromLinkedMap(LinkedHashMap map) {
		return new RemoteViews(map);
	}

	public static RemoteViews newRemoteViewsFromMap(Map map) {
		return new RemoteViews(map);
	}
}
