/*
 * Stands in for ExoPlayer's TtmlStyle: text style attributes, each unset until given (-1 or null).
 * chain(ancestor) chains: every attribute still unset here is copied from the ancestor.
 */
package androidx.media3.extractor.text.ttml;

import android.text.Layout;

public class TtmlStyle {
    public String fontFamily;
    public Integer fontColor;
    public Integer backgroundColor;
    public int bold = -1;
    public int italic = -1;
    public int underline = -1;
    public int linethrough = -1;
    public int fontSizeUnit = -1;
    public float fontSize;
    public Layout.Alignment textAlign;

    public TtmlStyle chain(TtmlStyle ancestor) {
        if (ancestor != null) {
            if (fontFamily == null) fontFamily = ancestor.fontFamily;
            if (fontColor == null) fontColor = ancestor.fontColor;
            if (backgroundColor == null) backgroundColor = ancestor.backgroundColor;
            if (bold == -1) bold = ancestor.bold;
            if (italic == -1) italic = ancestor.italic;
            if (underline == -1) underline = ancestor.underline;
            if (linethrough == -1) linethrough = ancestor.linethrough;
            if (fontSizeUnit == -1) {
                fontSizeUnit = ancestor.fontSizeUnit;
                fontSize = ancestor.fontSize;
            }
            if (textAlign == null) textAlign = ancestor.textAlign;
        }
        return this;
    }
}
