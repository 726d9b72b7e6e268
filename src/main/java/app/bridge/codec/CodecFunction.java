/*
 * Groups codecs and selectors that are passed around as Kotlin lambdas, chosen by kind in invoke.
 * Alarms, timed entries and prayer automation events are flattened to strings whose fields are
 * joined by the U+001F unit separator. Kinds 3, 4 and 15 encode, and kinds 1, 5 and 13 decode; the
 * decoders return null on a malformed field instead of throwing. Kind 0 prunes set preferences
 * inside a MutablePreferences edit. The remaining kinds read one property of a palette or day
 * schedule.
 */
package app.bridge.codec;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import widget.Alarm;
import widget.DaySchedule;
import app.widget.Palette;
import widget.ParseUtils;
import app.widget.PrayerAutomationEvent;
import widget.TimedEntry;
import app.widget.WidgetPalette;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CodecFunction implements Function1 {
    public final int kind;

    /**
     * The preferences argument is not kept; this constructor only selects kind 0.
     */
    public CodecFunction(PluginPreferences preferences) {
        this.kind = 0;
    }

    public CodecFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Keeps only today's entry in every set preference and stores how many sets are left.
                MutablePreferences prefs = (MutablePreferences) obj;
                Preferences.Key countKey = PluginPreferences.countKey;
                Map entries = prefs.asMap();
                Map backing = prefs.preferencesMap;
                // Counts the set preferences that survive. The count key holds a Long, so the
                // instanceof test below skips it.
                long count = 0L;
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    Preferences.Key key = (Preferences.Key) entry.getKey();
                    Set value = (Set) entry.getValue();
                    String today = PluginPreferences.dayOf(System.currentTimeMillis());
                    // Example: three set preferences, two of which contain today's key. The third
                    // is removed outright, and the other two each become a one-element set holding
                    // today, leaving count at 2.
                    if (!value.contains(today)) {
                        // checkNotFrozen guards the direct removal from the backing map, which
                        // goes around the normal setter.
                        prefs.checkNotFrozen();
                        backing.remove(key);
                        continue;
                    }
                    Object[] elements = {today};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        report.Failures.raiseWithValue(element, "duplicate element: ");
                        return null;
                    }
                    // The stored set is unmodifiable, so later edits must replace the preference
                    // rather than change the set in place.
                    prefs.setUnchecked(key, Collections.unmodifiableSet(set));
                    count += 1L;
                }
                // With no surviving sets, the count key is dropped instead of stored as zero.
                if (count == 0L) {
                    prefs.checkNotFrozen();
                    backing.remove(countKey);
                } else {
                    prefs.setUnchecked(countKey, Long.valueOf(count));
                }
                return null;
            }
            case 1: {
                String str = (String) obj;
                // A split with no limit keeps empty fields, so an empty name or label still counts
                // as a field.
                List list = StringsKt.split(str, new char[]{'\u001f'}, false, 0);
                int size = list.size();
                // Three to eleven fields are accepted: time, name and label are required, and the
                // eleven-field form is what kind 3 writes. Example: the fields 5000, Fajr and
                // Athan give an alarm at 5000 that is disabled, short, on media, at volume 100.
                if (3 <= size && size < 12) {
                    Long time = StringsKt.toLongOrNull((String) list.get(0));
                    if (time != null) {
                        long longValue = time;
                        String enabledText = (String) CollectionsKt.getOrNull(list, 3);
                        boolean enabled;
                        // A missing field or 0 means false and 1 means true. Any other text
                        // rejects the whole alarm with null.
                        if (enabledText != null && !enabledText.equals("0")) {
                            if (!enabledText.equals("1")) {
                                return null;
                            }
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        String duration = (String) CollectionsKt.getOrNull(list, 6);
                        // An unknown or missing duration falls back to short instead of rejecting
                        // the alarm; the stream falls back to media the same way.
                        if (duration == null || !SetsKt.setOf(new String[]{"short", "medium", "long", "veryLong"}).contains(duration)) {
                            duration = "short";
                        }
                        String stream = (String) CollectionsKt.getOrNull(list, 7);
                        if (stream == null || !SetsKt.setOf(new String[]{"ring", "media"}).contains(stream)) {
                            stream = "media";
                        }
                        String name = (String) list.get(1);
                        String label = (String) list.get(2);
                        // The default passed to booleanAt is true for index 4 and false for
                        // indexes 5, 8 and 9.
                        boolean playSound = ParseUtils.booleanAt(4, list, true);
                        boolean vibrate = ParseUtils.booleanAt(5, list, false);
                        boolean persistent = ParseUtils.booleanAt(8, list, false);
                        boolean repeating = ParseUtils.booleanAt(9, list, false);
                        String volumeText = (String) CollectionsKt.getOrNull(list, 10);
                        int volume = 100;
                        if (volumeText != null) {
                            Integer parsed = StringsKt.toIntOrNull(volumeText);
                            if (parsed != null) {
                                // Volume is clamped: 150 becomes 100 and -5 becomes 0. Text that
                                // is not an integer leaves the default of 100.
                                volume = kotlin.ranges.RangesKt.coerceIn(parsed.intValue(), 0, 100);
                            }
                        }
                        return new Alarm(longValue, name, label, enabled, playSound, vibrate, duration, stream, persistent, repeating, volume);
                    }
                }
                return null;
            }
            case 2:
                return ((Alarm) obj).key();
            case 3: {
                Alarm alarm = (Alarm) obj;
                // Field order mirrors the indexes kind 1 reads. A field containing U+001F adds a
                // separator and shifts every later field on decode.
                String[] fields = new String[11];
                fields[0] = String.valueOf(alarm.time);
                fields[1] = alarm.name;
                fields[2] = alarm.label;
                fields[3] = alarm.enabled ? "1" : "0";
                fields[4] = alarm.playSound ? "1" : "0";
                fields[5] = alarm.vibrate ? "1" : "0";
                fields[6] = alarm.duration;
                fields[7] = alarm.stream;
                fields[8] = alarm.persistent ? "1" : "0";
                fields[9] = alarm.repeating ? "1" : "0";
                fields[10] = String.valueOf(alarm.volume);
                return CollectionsKt.joinToString(ArraysKt.asList(fields), String.valueOf('\u001f'), "", "", -1, "...", null);
            }
            case 4: {
                TimedEntry entry = (TimedEntry) obj;
                // Written as time then value, the order kind 5 expects.
                return entry.time + "\u001f" + entry.value;
            }
            case 5: {
                String str2 = (String) obj;
                List list2 = StringsKt.split(str2, new char[]{'\u001f'}, false, 0);
                // Exactly two fields are required, so a value containing U+001F splits into three
                // and decodes to null. An empty value or a non-numeric time also gives null.
                if (list2.size() == 2) {
                    Long time2 = StringsKt.toLongOrNull((String) list2.get(0));
                    if (time2 != null) {
                        long longValue2 = time2;
                        if (((CharSequence) list2.get(1)).length() != 0) {
                            String str3 = (String) list2.get(1);
                            // The constructor takes the value first and the time second, the
                            // reverse of the string order.
                            return new TimedEntry(str3, longValue2);
                        }
                    }
                }
                return null;
            }
            // Kinds 6 to 12 and 16 to 28 each return a single palette property, and several kinds
            // return the same one.
            case 6:
                return ((WidgetPalette) obj).background;
            case 7:
                return ((WidgetPalette) obj).muted;
            case 8:
                return ((WidgetPalette) obj).muted;
            case 9:
                return ((WidgetPalette) obj).accent;
            case 10:
                return ((WidgetPalette) obj).accent;
            case 11:
                return ((WidgetPalette) obj).primary;
            case 12:
                return ((WidgetPalette) obj).accent;
            case 13: {
                String str4 = (String) obj;
                List list3 = StringsKt.split(str4, new char[]{'\u001f'}, false, 0);
                // Needs exactly five fields, with numeric text at positions 0, 3 and 4; any
                // failure yields null. Position 0 fills the slot that kind 15 writes from
                // atMillis, and positions 3 and 4 fill the quiet start and end.
                if (list3.size() == 5) {
                    Long id = StringsKt.toLongOrNull((String) list3.get(0));
                    if (id != null) {
                        long longValue3 = id;
                        String str5 = (String) list3.get(1);
                        String str6 = (String) list3.get(2);
                        Long start = StringsKt.toLongOrNull((String) list3.get(3));
                        if (start != null) {
                            long longValue4 = start;
                            Long end = StringsKt.toLongOrNull((String) list3.get(4));
                            if (end != null) {
                                long longValue5 = end;
                                return new PrayerAutomationEvent(longValue3, str5, str6, longValue4, longValue5);
                            }
                        }
                    }
                }
                return null;
            }
            case 14:
                return ((PrayerAutomationEvent) obj).identity();
            case 15: {
                String[] fields2 = new String[5];
                PrayerAutomationEvent scheduledEntry = (PrayerAutomationEvent) obj;
                fields2[0] = String.valueOf(scheduledEntry.atMillis);
                fields2[1] = scheduledEntry.prayer;
                fields2[2] = scheduledEntry.label;
                fields2[3] = String.valueOf(scheduledEntry.quietStartMillis);
                fields2[4] = String.valueOf(scheduledEntry.quietEndMillis);
                return CollectionsKt.joinToString(ArraysKt.asList(fields2), String.valueOf('\u001f'), "", "", -1, "...", null);
            }
            case 16:
                return ((Palette) obj).background;
            case 17:
                return ((Palette) obj).text;
            case 18:
                return ((Palette) obj).background;
            case 19:
                return ((Palette) obj).text;
            case 20:
                return ((Palette) obj).background;
            case 21:
                return ((Palette) obj).background;
            case 22:
                return ((Palette) obj).primary;
            case 23:
                // Wraps the schedule's entries in a lazy sequence, so later steps run per element
                // without building intermediate lists. Kinds 25 and 26 do the same.
                return CollectionsKt.asSequence(((DaySchedule) obj).entries);
            case 24:
                return ((Palette) obj).background;
            case 25:
                return CollectionsKt.asSequence(((DaySchedule) obj).entries);
            case 26:
                return CollectionsKt.asSequence(((DaySchedule) obj).entries);
            case 27:
                return ((Palette) obj).text;
            case 28:
                return ((Palette) obj).background;
            // Covers kind 29 and any other unlisted kind.
            default:
                return ((Palette) obj).text;
        }
    }
}
