/*
 * Single-method function object whose behaviour is picked by kind. Kinds 0 to 8 read a colour
 * field from a Palette or QuranPalette. Kind 9 formats a byte as two hex digits, 10 tests for
 * null, 11 checks a language option's code with LocaleUtils.isArabic, 12 and 13 return Unit, and
 * the rest narrow a context element to a JobElement.
 */
package app.widget;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;

import kotlinx.coroutines.Job;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import locale.LanguageOption;

import text.LocaleUtils;

public final class FieldAccessor implements Function1<Object, Object> {
	public final int kind;

	public FieldAccessor(int i) {
		this.kind = i;
	}

	@Override
	public final Object invoke(Object p1) {
		switch (this.kind) {
			case 0:
				Palette arg0 = (Palette) p1;
				// getClass() is called only to throw NullPointerException on a null palette before
				// the field read.
				arg0.getClass();
				return arg0.text;
			case 1:
				Palette arg1 = (Palette) p1;
				arg1.getClass();
				return arg1.muted;
			case 2:
				Palette arg2 = (Palette) p1;
				arg2.getClass();
				return arg2.text;
			case 3:
				Palette arg3 = (Palette) p1;
				arg3.getClass();
				return arg3.text;
			case 4:
				QuranPalette arg4 = (QuranPalette) p1;
				arg4.getClass();
				return arg4.primary;
			case 5:
				QuranPalette arg5 = (QuranPalette) p1;
				arg5.getClass();
				return arg5.primary;
			case 6:
				QuranPalette arg6 = (QuranPalette) p1;
				arg6.getClass();
				return arg6.text;
			case 7:
				QuranPalette arg7 = (QuranPalette) p1;
				arg7.getClass();
				return arg7.muted;
			case 8:
				QuranPalette arg8 = (QuranPalette) p1;
				arg8.getClass();
				return arg8.muted;
			case 9:
				byte byteValue = (Byte) p1;
				// %02x prints a negative Byte as its unsigned value, so -1 gives ff and 10 gives
				// 0a.
				return String.format("%02x", Arrays.copyOf(new Object[]{byteValue}, 1));
			case 10:
				return p1 == null;
			case 11:
				LanguageOption arg11 = (LanguageOption) p1;
				arg11.getClass();
				return LocaleUtils.isArabic(arg11.code);
			case 12:
				Result arg12 = (Result) p1;
				// The argument is cast but otherwise ignored, so anything other than a Result
				// throws ClassCastException.
				return Unit.INSTANCE;
			case 13:
				Result arg13 = (Result) p1;
				return Unit.INSTANCE;
			default:
				CoroutineContext.Element arg14 = (CoroutineContext.Element) p1;
				// Elements that are not JobElement give null instead of an exception.
				return arg14 instanceof Job ? (Job) arg14 : null;
		}
	}
}
