/*
 * Function object that picks one colour per call. kind selects the palette type and a pair of
 * fields, and useAlt chooses which field of the pair is returned.
 */
package app.widget;

import kotlin.jvm.functions.Function1;

public final class WidgetFieldSelector implements Function1<Object, Object> {
    public final int kind;

    public final boolean useAlt;

    public WidgetFieldSelector(int i, boolean useAlt) {
	this.kind = i;
	this.useAlt = useAlt;
    }

    @Override
    public final Object invoke(Object p1) {
	switch (this.kind) {
	case 0:
	    WidgetPalette arg0 = (WidgetPalette) p1;
	    arg0.getClass();
	    // Only kind 0 takes a WidgetPalette; every other kind casts to Palette, so passing the
	    // other type throws ClassCastException.
	    return this.useAlt ? arg0.primary : arg0.muted;
	case 1:
	    Palette arg1 = (Palette) p1;
	    arg1.getClass();
	    return this.useAlt ? arg1.accent : arg1.muted;
	case 2:
	    Palette arg2 = (Palette) p1;
	    arg2.getClass();
	    return this.useAlt ? arg2.primary : arg2.text;
	// Kinds 1 and 4, 2 and 5, and 3 and 6 return the same field pairs.
	case 3:
	    Palette arg3 = (Palette) p1;
	    arg3.getClass();
	    return this.useAlt ? arg3.primary : arg3.muted;
	case 4:
	    Palette arg4 = (Palette) p1;
	    arg4.getClass();
	    return this.useAlt ? arg4.accent : arg4.muted;
	case 5:
	    Palette arg5 = (Palette) p1;
	    arg5.getClass();
	    return this.useAlt ? arg5.primary : arg5.text;
	case 6:
	    Palette arg6 = (Palette) p1;
	    arg6.getClass();
	    return this.useAlt ? arg6.primary : arg6.muted;
	default:
	    Palette arg7 = (Palette) p1;
	    arg7.getClass();
	    // The default kind reverses the usual pattern: useAlt gives muted, otherwise primary.
	    return this.useAlt ? arg7.muted : arg7.primary;
	}
    }
}
