/*
 * Packs twelve single-argument callbacks into one Function1. The kind field selects the branch in
 * invoke, and captured holds the value that branch closes over. Each constructor fixes kind and
 * captured. invoke then casts captured and the argument to the types that branch needs, so a kind
 * paired with the wrong captured value fails with ClassCastException. Branches return a Boolean
 * predicate result, a palette colour, a callback's result, a string, Unit or null.
 */
package app.bridge.codec;

import androidx.datastore.preferences.core.MutablePreferences;

import app.widget.AdhkarSpec;
import widget.Alarm;
import app.widget.PrayerWidgets;
import app.widget.WidgetPalette;
import app.widget.WidgetPrayer;

import java.time.Instant;
import java.util.Set;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

public final class ActionFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object captured;

    /**
     * The source argument is unused. Kind 11 has no case label, so invoke falls to default and
     * cancels the captured job.
     */
    public ActionFunction(Job target, rb.b_2 source) {
        this.kind = 11;
        this.captured = target;
    }

    public ActionFunction(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    /**
     * The preferences argument is not kept; only the string is captured, for kind 0.
     */
    public ActionFunction(PluginPreferences preferences, String str) {
        this.kind = 0;
        this.captured = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) this.captured;
                MutablePreferences prefs = (MutablePreferences) obj;
                // The latest key is written before record runs, so record sees prefs already
                // holding the new string.
                prefs.setUnchecked(PluginPreferences.latestKey, str);
                PluginPreferences.record(prefs, str);
                return null;
            }
            case 1: {
                Set set = (Set) this.captured;
                Alarm alarm = (Alarm) obj;
                // Predicate that is true when the alarm's key is in the captured set.
                return Boolean.valueOf(set.contains(alarm.key()));
            }
            case 2: {
                AdhkarSpec adhkarSpec = (AdhkarSpec) this.captured;
                WidgetPalette widgetPalette = (WidgetPalette) obj;
                return adhkarSpec.large ? widgetPalette.primary : widgetPalette.accent;
            }
            case 3: {
                Instant instant = (Instant) this.captured;
                WidgetPrayer widgetPrayer = (WidgetPrayer) obj;
                // A tracked prayer passes while its time is less than a minute before instant.
                // With instant at 12:00:30, a prayer at 12:00:00 is after 11:59:30 and passes. One
                // at exactly 11:59:30 fails because isAfter is strict.
                return Boolean.valueOf(PrayerWidgets.trackedPrayers.contains(widgetPrayer.name) && widgetPrayer.at.isAfter(instant.minusSeconds(60L)));
            }
            case 4: {
                WidgetPrayer widgetPrayer2 = (WidgetPrayer) this.captured;
                WidgetPrayer widgetPrayer3 = (WidgetPrayer) obj;
                // True only for a Maghrib entry strictly earlier than the captured prayer's time.
                return Boolean.valueOf(widgetPrayer3.name.equals("Maghrib") && widgetPrayer3.at.isBefore(widgetPrayer2.at));
            }
            case 5: {
                Function0<Object> onSuccess = (Function0<Object>) this.captured;
                return onSuccess.invoke();
            }
            case 6: {
                Function1<Object, Object> callback = (Function1<Object, Object>) this.captured;
                Unit unit = Unit.INSTANCE;
                // Reports completion to the callback as a successful Result wrapping Unit, then
                // returns Unit itself.
                callback.invoke(kotlinbridge.Results.success(unit));
                return unit;
            }
            case 7: {
                Function1<Object, Object> callback2 = (Function1<Object, Object>) this.captured;
                Unit unit2 = Unit.INSTANCE;
                callback2.invoke(kotlinbridge.Results.success(unit2));
                return unit2;
            }
            case 8: {
                signin.BeginSignInHandler owner = (signin.BeginSignInHandler) this.captured;
                credentialerrors.CredentialError item = (credentialerrors.CredentialError) obj;
                // The failure is not delivered on the calling thread but queued on the owner's
                // callback executor.
                owner.callbackExecutor().execute(new signin.FailureDelivery(owner, item, 1));
                return Unit.INSTANCE;
            }
            case 9: {
                signinintent.SignInIntentHandler owner2 = (signinintent.SignInIntentHandler) this.captured;
                credentialerrors.CredentialError item2 = (credentialerrors.CredentialError) obj;
                owner2.callbackExecutor().execute(new signinintent.IntentFailureDelivery(owner2, item2, 2));
                return Unit.INSTANCE;
            }
            case 10:
                // Element formatter for a collection's toString. Comparing by identity prints a
                // collection that contains itself as (this Collection) instead of recursing into
                // it forever.
                return obj == (AbstractCollection) this.captured ? "(this Collection)" : String.valueOf(obj);
            default: {
                Job target = (Job) this.captured;
                // Cancels with no cause. Reached for kind 11 and for any kind without its own
                // case.
                target.cancel(null);
                return Unit.INSTANCE;
            }
        }
    }
}
