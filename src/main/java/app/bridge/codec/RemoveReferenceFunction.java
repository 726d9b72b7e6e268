/*
 * Carries a long with three uses chosen by kind: storing it as a timestamp preference, keeping
 * alarms later than it, or naming a reference in an error log.
 */
package app.bridge.codec;

import androidx.datastore.preferences.core.MutablePreferences;

import android.util.Log;

import widget.Alarm;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveReferenceFunction implements Function1<Object, Object> {
    public final int kind;
    public final long value;

    public RemoveReferenceFunction(int i, long j) {
        this.kind = i;
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((MutablePreferences) obj).setUnchecked(PluginPreferences.timestampKey, Long.valueOf(this.value));
                return null;
            case 1: {
                Alarm alarm = (Alarm) obj;
                // Strictly later, so an alarm at exactly value is rejected.
                return Boolean.valueOf(alarm.time > this.value);
            }
            default:
                // Only a failed result is logged; both outcomes return Unit.
                if (kotlinbridge.Results.isFailure(obj)) {
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + this.value);
                }
                return Unit.INSTANCE;
        }
    }
}
