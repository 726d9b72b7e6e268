/*
 * The codec functions' record, selector, heartbeat-store and Pigeon-reply kinds.
 */
package app.bridge.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.datastore.preferences.core.Preferences;
import app.widget.AdhkarSpec;
import app.widget.Palette;
import app.widget.WidgetDay;
import app.widget.WidgetPalette;
import app.widget.WidgetPrayer;

import java.time.Instant;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinbridge.Results;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import widget.Alarm;
import widget.TimedEntry;

/**
 * CodecFunction and ActionFunction each take a kind number at construction that selects what
 * invoke does; each test pins the behaviour of the kinds it uses.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchCodecTest {
    /**
     * Joins the fields with the unit-separator character U+001F, the delimiter the stored alarm
     * and entry lines use.
     */
    private static String line(String... parts) {
        return String.join("\u001f", parts);
    }

    /**
     * Builds a one-off CodecFunction for the kind and applies it to the value.
     */
    private static Object codec(int kind, Object value) {
        return new CodecFunction(kind).invoke(value);
    }

    @Test
    public void adhanAlarmRoundTripsWithDefaultsAndRefusals() {
        Alarm alarm = new Alarm(1714539600000L, "Fajr", "Adhan", true, true, false, "long", "ring", false, true, 80);
        // Kind 3 writes all eleven fields in constructor order, with each boolean as 1 or 0; kind
        // 1 reads such a line back to an equal Alarm.
        String stored = (String) codec(3, alarm);
        assertEquals(line("1714539600000", "Fajr", "Adhan", "1", "1", "0", "long", "ring", "0", "1", "80"), stored);
        CodecFunction decode = new CodecFunction(1);
        assertEquals(alarm, decode.invoke(stored));
        // Only the first three fields are required; a three-field line decodes with short
        // duration, media stream, volume 100 and the flag defaults shown.
        assertEquals(new Alarm(1714539600000L, "Fajr", "Adhan", false, true, false, "short", "media", false, false, 100),
                decode.invoke(line("1714539600000", "Fajr", "Adhan")));
        // Bad optional fields are replaced rather than refused: duration hour and stream alarm
        // become short and media, and volume 250 becomes 100.
        Alarm odd = (Alarm) decode.invoke(line("1", "Asr", "", "0", "x", "1", "hour", "alarm", "1", "0", "250"));
        assertEquals(List.of(true, true, "short", "media", true, false, 100),
                List.of(odd.playSound, odd.vibrate, odd.duration, odd.stream, odd.persistent, odd.repeating, odd.volume));
        // A non-numeric volume also falls back to 100.
        assertEquals(100, ((Alarm) decode.invoke(line("1", "Asr", "", "1", "1", "1", "long", "ring", "1", "1", "x"))).volume);
        // Null marks a refused line: here a fourth field of 2, a twelfth field, a non-numeric
        // time, and a missing third field.
        assertNull(decode.invoke(line("1714539600000", "Fajr", "Adhan", "2")));
        assertNull(decode.invoke(line("1", "Asr", "", "1", "1", "1", "long", "ring", "1", "1", "80", "extra")));
        assertNull(decode.invoke(line("soon", "Fajr", "Adhan")));
        assertNull(decode.invoke(line("1714539600000", "Fajr")));

        // Kind 2 gives the alarm's key as name:time, and ActionFunction kind 1 is true when its
        // set holds that key.
        assertEquals("Fajr:1714539600000", codec(2, alarm));
        assertEquals(true, new ActionFunction(Set.of("Fajr:1714539600000"), 1).invoke(alarm));
    }

    @Test
    public void timedEntryRoundTripsAndRefusesAnEmptyValue() {
        TimedEntry entry = new TimedEntry("Fajr:1714539600000", 1714539700000L);
        String stored = (String) codec(4, entry);
        // Kind 4 writes the timestamp first and the value second; kind 5 reads it back and refuses
        // an empty value or a third field.
        assertEquals(line("1714539700000", "Fajr:1714539600000"), stored);
        CodecFunction decode = new CodecFunction(5);
        assertEquals(entry, decode.invoke(stored));
        assertNull(decode.invoke(line("1714539700000", "")));
        assertNull(decode.invoke(line("1714539700000", "Fajr", "x")));
    }

    @Test
    public void paletteAndPrayerSelectorsPickTheirRoles() {
        // The filled slots hold distinct values, so each kind's result shows which slot it
        // returns; for example, kind 6 gives 1, and kinds 7 and 8 both give 4.
        WidgetPalette widgetPalette = new WidgetPalette(1, 2, 3, 4, 5, 6, 7, 8, 9, null);
        int[] widgetKinds = {6, 7, 8, 9, 10, 11, 12};
        int[] widgetRoles = {1, 4, 4, 5, 5, 2, 5};
        for (int i = 0; i < widgetKinds.length; i++) {
            assertEquals(widgetRoles[i], codec(widgetKinds[i], widgetPalette));
        }
        // Same check for Palette: kinds 22 and 28 return 12 and 11, and the rest split between 11
        // and 13.
        Palette palette = new Palette(11, 12, 13, 14, 15, 16, 17, null);
        int[] kinds = {16, 17, 18, 19, 20, 21, 22, 24, 27, 28, 29};
        int[] roles = {11, 13, 11, 13, 11, 11, 12, 11, 13, 11, 13};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(roles[i], codec(kinds[i], palette));
        }
        Instant now = Instant.parse("2024-05-01T04:20:00Z");
        // Fajr and Asr are both 30 s ahead of now, and Maghrib is 61 s behind.
        List<WidgetPrayer> prayers = List.of(new WidgetPrayer("Fajr", now.plusSeconds(30)), new WidgetPrayer("Maghrib", now.minusSeconds(61)),
                new WidgetPrayer("Asr", now.plusSeconds(30)));
        WidgetDay day = new WidgetDay(LocalDate.of(2024, 5, 1), 22, 10, prayers);
        // Kinds 23, 25 and 26 each return all three prayers as a sequence, in their original
        // order.
        for (int kind : new int[]{23, 25, 26}) {
            assertEquals(prayers, SequencesKt.toList((Sequence<?>) codec(kind, day)));
        }
        // With the first spec value at 0, changing only the second from 0 to 16 moves the pick
        // from 2 to 5.
        assertEquals(2, new ActionFunction(new AdhkarSpec(0, 0), 2).invoke(widgetPalette));
        assertEquals(5, new ActionFunction(new AdhkarSpec(0, 16), 2).invoke(widgetPalette));
        // Kind 3, built with now, is true only for Fajr. Asr has the same time yet gives false, so
        // the result depends on the prayer and not just on being ahead of now.
        ActionFunction tracked = new ActionFunction(now, 3);
        assertEquals(List.of(true, false, false), List.of(tracked.invoke(prayers.get(0)), tracked.invoke(prayers.get(1)), tracked.invoke(prayers.get(2))));
        // Kind 4, built with the Fajr prayer, gives true for Maghrib and false for Asr.
        ActionFunction maghribBefore = new ActionFunction(prayers.get(0), 4);
        assertEquals(true, maghribBefore.invoke(prayers.get(1)));
        assertEquals(false, maghribBefore.invoke(prayers.get(2)));
    }

    @Test
    public void heartbeatStoreKeepsTodayCountsAndStamps() throws InterruptedException {
        // With under 1 s left before UTC midnight, waiting 1.5 s crosses it, so today here matches
        // the day the store reads for itself.
        if (System.currentTimeMillis() % 86_400_000 > 86_399_000) {
            Thread.sleep(1_500); // past UTC midnight: the store reads today itself
        }
        String today = PluginPreferences.dayOf(System.currentTimeMillis());
        Preferences.Key ua1 = new Preferences.Key("ua1");
        Preferences.Key ua2 = new Preferences.Key("ua2");
        Map<Preferences.Key, Object> data = new HashMap<>();
        data.put(ua1, new HashSet<>(List.of("2024-04-30", today)));
        data.put(ua2, Set.of("2024-04-29"));
        data.put(PluginPreferences.countKey, 3L);
        PluginPreferences store = new PluginPreferences(data);
        // Cleanup keeps only today's date: ua2 disappears entirely and ua1 keeps one date. The
        // count drops from 3 to 1, matching the one date left.
        store.postHeartBeatCleanUp();
        Map<Preferences.Key, Object> expected = new HashMap<>();
        expected.put(ua1, Set.of(today));
        expected.put(PluginPreferences.countKey, 1L);
        assertEquals(expected, store.data());

        // After these two updates the ua1 set is gone too; the count reads 0, and the latest day
        // and the timestamp are stored.
        store.updateLatest(today);
        store.updateGlobalHeartBeat(1714539600000L);
        expected.clear();
        expected.put(PluginPreferences.countKey, 0L);
        expected.put(PluginPreferences.latestKey, today);
        expected.put(PluginPreferences.timestampKey, 1714539600000L);
        assertEquals(expected, store.data());

        // A further cleanup removes the count key outright rather than keeping it at zero.
        store.postHeartBeatCleanUp();
        assertNull(store.data().get(PluginPreferences.countKey));
    }

    @Test
    public void pigeonHostCallbackRepliesSuccess() {
        // The array cell holds the callback's argument, since a lambda cannot assign a local
        // variable.
        Object[] reply = new Object[1];
        Function1<Object, Object> callback = result -> reply[0] = result;
        // Kind 6 calls the callback and returns Unit, and Results.isFailure on the captured
        // argument shows a success result was passed.
        assertSame(Unit.INSTANCE, new ActionFunction(callback, 6).invoke(null));
        assertFalse(Results.isFailure(reply[0]));
    }
}
