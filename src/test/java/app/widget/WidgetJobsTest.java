/*
 * The home-screen widgets, their settings screen and the launcher icon, each placed or started as the
 * host would: widgets are bound and updated by broadcast to their providers, and a size's variant is
 * drawn the way a host of that size draws it.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SizeF;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cydetec.app.AdhkarWidgetProvider;
import com.cydetec.app.PrayerWidgetConfigureActivity;
import com.cydetec.app.PrayerWidgetProvider;
import com.cydetec.app.QuranDailyAyahWidgetProvider;
import com.cydetec.app.RamadanWidgetProvider;
import com.cydetec.islamic.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test drives the real providers and activity through Robolectric, so views, preferences,
 * broadcasts and package state all come from its simulated Android environment.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * Prayer times are formatted in UTC and 24-hour form, matching the timezone and twentyFourHour
     * fields that snapshot writes, so expected strings equal what the widget draws.
     */
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneOffset.UTC);
    /**
     * The Robolectric application, refreshed for each test, so preferences written by one test do
     * not leak into the next.
     */
    private Application context;
    /**
     * Backed by Robolectric's shadow, which keeps the bound widgets and the last views each
     * provider pushed.
     */
    private AppWidgetManager manager;
    /**
     * Widget ids start at 1 and are never reused within a test, so two placements never share
     * stored options.
     */
    private int nextId = 1;

    @Before
    public void setUp() throws InterruptedException {
        // Wait out the last seconds before noon or midnight (UTC or local), where the day or the
        // adhkar session would change between a test's input and the widget's drawing.
        for (long ms : new long[] {System.currentTimeMillis(), LocalTime.now().toNanoOfDay() / 1_000_000}) {
            // 43,200,000 ms is twelve hours, so the remainder is the position within the current
            // half-day, and anything above 43,190,000 is in its last ten seconds. For example, a
            // remainder of 43,195,000 sleeps 5,500 ms, landing half a second past the boundary.
            if (ms % 43_200_000 > 43_190_000) {
                // Both values in the array are read before any sleep, so the second check uses the
                // time as it was when the loop began.
                Thread.sleep(43_200_500 - ms % 43_200_000);
            }
        }
        // Taken after the wait so the environment is the one the test body uses.
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
    }

    private void pref(String key, String value) {
        // commit writes synchronously, so a provider reading the preference right after sees the
        // new value; mode 0 is private mode.
        context.getSharedPreferences("cydetec_preferences", 0).edit().putString(key, value).commit();
    }

    /** Binds a new widget to the provider and delivers the host's first update to it. */
    private int place(AppWidgetProvider provider) {
        // Only the provider component is filled in; the sizes the widget is drawn at are chosen
        // later in shown.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider.getClass());
        // Post-increment hands out 1, 2, 3 and so on, one per placement.
        int id = nextId++;
        // Registering the id first lets the provider's updateAppWidget calls for it be recorded by
        // the shadow manager.
        shadowOf(manager).addBoundWidget(id, info);
        // onReceive is called directly instead of broadcasting, so the first update runs
        // synchronously before place returns.
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    /** Redraws every placed widget, as after the clock was set. */
    private void timeSet() {
        // Unlike place, this reaches every registered receiver at once, so all placed widgets
        // redraw from the current preferences.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Broadcasts are delivered on the main looper; idling it runs the receivers before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The widget as a host of the given size in dp shows it. */
    private View shown(int id, float width, float height) {
        // Reads the shadow's private map of widget records by field name, since the test needs the
        // RemoteViews object itself and not an inflated view.
        Object info = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(manager), "widgetInfos")).get(id);
        // The views from the provider's most recent update; each redraw replaces them.
        RemoteViews views = ReflectionHelpers.getField(info, "lastRemoteViews");
        // Passing a SizeF makes size-mapped RemoteViews choose the variant a host of that size
        // would choose, so different sizes yield different layouts from one update.
        return views.apply(context, new FrameLayout(context), null, new SizeF(width, height));
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * absent from the layout.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Like text, fails with NullPointerException when the id is missing, so it can only check
     * views present in that layout.
     */
    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** Today (UTC) with prayers at the given minutes from now, and tomorrow one day later. */
    private static String snapshot(Instant now, String hijri, LocalDate generated, int daysUntilRamadan, int... minutes) {
        // The minutes varargs must supply one entry per name here, six in all; fewer throws
        // ArrayIndexOutOfBoundsException.
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        StringBuilder days = new StringBuilder();
        // Today is the UTC date of now, matching the snapshot's UTC timezone.
        LocalDate today = LocalDate.ofInstant(now, ZoneOffset.UTC);
        // Two days are written; day 1 repeats each offset plus 1440 minutes, so a prayer 140
        // minutes from now recurs at now plus 60 × 1580 seconds.
        for (int d = 0; d < 2; d++) {
            StringBuilder prayers = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                // Instant.toString yields ISO-8601 UTC text such as the atUtc value a real
                // snapshot carries.
                prayers.append(i == 0 ? "" : ",").append("{\"name\":\"").append(names[i]).append("\",\"atUtc\":\"")
                    .append(now.plusSeconds(60L * (minutes[i] + 1440 * d))).append("\"}");
            }
            // Both days carry the same hijri date string.
            days.append(d == 0 ? "" : ",").append("{\"localDate\":\"").append(today.plusDays(d)).append("\",\"hijriDate\":\"")
                .append(hijri).append("\",\"prayers\":[").append(prayers).append("]}");
        }
        // generatedLocalDate and daysUntilRamadan are passed separately so a test can make the
        // count look several days old; the weather of 21.5 °C is later shown as 22.
        return "{\"version\":2,\"timezone\":\"UTC\",\"locationName\":\"Mecca\",\"twentyFourHour\":true,\"generatedLocalDate\":\""
            + generated + "\",\"daysUntilRamadan\":" + daysUntilRamadan
            + ",\"weather\":{\"temperatureCelsius\":21.5,\"condition\":\"rain\"},\"days\":[" + days + "]}";
    }

    @Test
    public void prayerWidgetShowsNextPrayerWithRowsOrTheOpenPrompt() {
        // Whole seconds keep the expected HH:mm strings and the countdown bounds exact against the
        // times written into the snapshot.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        // Three prayers are past and Asr is 140 minutes ahead, so Asr is the next prayer.
        int[] minutes = {-480, -420, -60, 140, 300, 390};
        pref("faith.prayer.widget.snapshot.v1", snapshot(now, "1-8-1446", LocalDate.now(ZoneOffset.UTC), 30, minutes));
        int id = place(new PrayerWidgetProvider());

        View medium = shown(id, 300, 130);
        assertEquals("Next prayer", text(medium, R.id.prayer_widget_next_label));
        assertEquals("Asr", text(medium, R.id.prayer_widget_next_name));
        assertEquals(HM.format(now.plusSeconds(140 * 60)), text(medium, R.id.prayer_widget_next_time));
        Chronometer countdown = medium.findViewById(R.id.prayer_widget_countdown);
        // The Chronometer base is an elapsedRealtime target, so base minus now is the time left.
        long remaining = countdown.getBase() - SystemClock.elapsedRealtime();
        // Up to ten seconds may pass between writing the snapshot and drawing, so the remaining
        // time is between 8,390,000 and 8,400,000 ms.
        assertTrue(remaining > 140 * 60_000L - 10_000 && remaining <= 140 * 60_000L);
        assertTrue(countdown.isCountDown());
        assertEquals(View.GONE, visibility(medium, R.id.prayer_widget_status));
        assertEquals("Mecca", text(medium, R.id.prayer_widget_location));
        assertEquals("22°C", text(medium, R.id.prayer_widget_weather_temp));
        assertEquals("Fajr", text(medium, R.id.prayer_widget_row_name_1));
        assertEquals(HM.format(now.plusSeconds(-480 * 60)), text(medium, R.id.prayer_widget_row_time_1));
        // Fajr's row, already past, has no highlight background, while row 3 carries the next
        // prayer's highlight.
        assertNull(medium.findViewById(R.id.prayer_widget_row_1).getBackground());
        assertNotNull(medium.findViewById(R.id.prayer_widget_row_3).getBackground());
        // The wide strip the host shows at its smallest size marks the same prayer's column.
        View wide = shadowOf(manager).getViewFor(id);
        assertEquals("Asr", text(wide, R.id.prayer_widget_next_name));
        assertNotNull(wide.findViewById(R.id.prayer_widget_col_3).getBackground());
        // At 200 by 190 dp the host picks a variant that shows the crescent image.
        assertNotNull(((ImageView) shown(id, 200, 190).findViewById(R.id.prayer_widget_crescent)).getDrawable());

        // Without a snapshot, in Arabic: the open-the-app prompt, right to left, no rows.
        context.getSharedPreferences("cydetec_preferences", 0).edit().remove("faith.prayer.widget.snapshot.v1").commit();
        pref("cydetec.language", "ar");
        // Removing the snapshot alone would not redraw; timeSet makes the provider rebuild from
        // the emptied preferences.
        timeSet();
        View prompt = shown(id, 300, 130);
        assertEquals(context.getString(R.string.prayer_widget_open_ar), text(prompt, R.id.prayer_widget_next_name));
        // getRawLayoutDirection returns the direction set on the view itself rather than one
        // inherited, so this checks the widget sets RTL explicitly.
        assertEquals(View.LAYOUT_DIRECTION_RTL, prompt.findViewById(R.id.prayer_widget_root).getRawLayoutDirection());
        assertEquals(View.GONE, visibility(prompt, R.id.prayer_widget_row_1));
        assertEquals(View.GONE, visibility(prompt, R.id.prayer_widget_countdown));
    }

    @Test
    public void ramadanWidgetCountsToIftarInRamadanAndDaysOutsideIt() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        // Fajr is 510 minutes back and Maghrib, the iftar time, 310 ahead, so the fast spans 820
        // minutes.
        int[] minutes = {-510, -430, -60, 140, 310, 400};
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        pref("faith.prayer.widget.snapshot.v1", snapshot(now, "10-9-1446", today, 0, minutes));
        int id = place(new RamadanWidgetProvider());

        View large = shown(id, 360, 210);
        assertEquals("Iftar in", text(large, R.id.prayer_widget_next_label));
        assertEquals("Maghrib", text(large, R.id.prayer_widget_next_name));
        assertEquals(HM.format(now.plusSeconds(310 * 60)), text(large, R.id.prayer_widget_next_time));
        int progress = ((ProgressBar) large.findViewById(R.id.prayer_widget_progress)).getProgress();
        // 510 / 820 of 1000 is about 622; the range allows for rounding and seconds passing before
        // drawing. The 1000-step scale matches the adhkar bar, where 2 of 5 reads 400.
        assertTrue("progress " + progress, progress >= 620 && progress <= 622); // 510 of 820 minutes
        // The day of Ramadan, 10, comes from the first field of the hijri date 10-9-1446.
        assertEquals("Ramadan 10", text(large, R.id.prayer_widget_status));
        assertEquals("Fajr", text(large, R.id.prayer_widget_secondary_label));
        // The secondary value is tomorrow's Fajr: 1440 − 510 = 930 minutes from now.
        assertEquals(HM.format(now.plusSeconds((1440 - 510) * 60)), text(large, R.id.prayer_widget_secondary_value));
        // At 280 by 120 dp the host picks a variant that shows the mosque image.
        assertNotNull(((ImageView) shown(id, 280, 120).findViewById(R.id.prayer_widget_mosque)).getDrawable());

        // Outside Ramadan: 30 days counted five days ago leave 25; Arabic uses its own day word.
        pref("faith.prayer.widget.snapshot.v1", snapshot(now, "10-8-1446", today.minusDays(5), 30, minutes));
        timeSet();
        View waiting = shown(id, 360, 210);
        assertEquals("Ramadan begins in", text(waiting, R.id.prayer_widget_next_label));
        assertEquals("25 days", text(waiting, R.id.prayer_widget_next_name));
        assertEquals("Until Ramadan", text(waiting, R.id.prayer_widget_status));
        assertEquals(View.GONE, visibility(waiting, R.id.prayer_widget_countdown));
        pref("cydetec.language", "ar");
        timeSet();
        // The count is drawn again after the language change, still 25.
        assertEquals("25 يوم", text(shown(id, 360, 210), R.id.prayer_widget_next_name));
    }

    @Test
    public void quranWidgetShowsTheAyahOfTheDayAsItsOptionsSay() throws Exception {
        QuranWidgetData data = QuranDailyAyah.INSTANCE.load(context);
        // 2025-03-10 is epoch day 20157; 20157 mod 28 bundled ayahs = 25, the fourth ayah of An-Nas.
        QuranWidgetAyah fixed = QuranDailyAyah.INSTANCE.forDate(data, LocalDate.of(2025, 3, 10));
        // Surah 114, ayah 4 is the worked example from the comment above.
        assertEquals(114, fixed.surah);
        assertEquals(4, fixed.ayah);
        assertEquals("An-Nas", fixed.englishSurah);
        // names is indexed from zero, so entry 2 is the third surah.
        assertEquals("آل عمران/Al Imran", data.names.getJSONObject(2).getString("arabic") + "/" + data.names.getJSONObject(2).getString("english"));

        // Uses the local date, the same one the widget uses when it draws today's ayah.
        QuranWidgetAyah today = QuranDailyAyah.INSTANCE.forDate(data, LocalDate.now());
        String reference = today.surah + ":" + today.ayah;
        int id = place(new QuranDailyAyahWidgetProvider());
        View expanded = shown(id, 300, 200);
        assertEquals("Ayah of the day", text(expanded, R.id.quran_widget_title));
        assertEquals(reference, text(expanded, R.id.quran_widget_reference));
        assertEquals(today.arabic, text(expanded, R.id.quran_widget_arabic));
        assertEquals(today.english, text(expanded, R.id.quran_widget_translation));
        // The surah line joins the English surah name and the reference with a middle dot.
        assertEquals(today.englishSurah + " · " + reference, text(expanded, R.id.quran_widget_surah));

        // Per-widget options are stored in a separate preferences file, keyed by widget id.
        context.getSharedPreferences("cydetec_widget_config", 0).edit().putBoolean("widget." + id + ".reference", false).commit();
        pref("cydetec.language", "ar");
        timeSet();
        View arabic = shown(id, 300, 200);
        assertEquals("آية اليوم", text(arabic, R.id.quran_widget_title));
        assertEquals(View.GONE, visibility(arabic, R.id.quran_widget_reference));
        assertEquals(View.GONE, visibility(arabic, R.id.quran_widget_surah));
        // Turning the reference off leaves the translation shown, as that option is still at its
        // default.
        assertEquals(View.VISIBLE, visibility(arabic, R.id.quran_widget_translation));
    }

    @Test
    public void adhkarWidgetShowsSessionProgressNextDhikrAndAllDone() {
        // The session depends on the local hour: before noon counts as morning, otherwise evening.
        boolean morning = LocalTime.now().getHour() < 12;
        String key = morning ? "faith.adhkar.progress.morning.v1" : "faith.adhkar.progress.evening.v1";
        // The bundled list holds five items per session; 1 (morning), 2 (evening) and 3 (both) are done.
        pref(key, "{\"localDate\":\"" + LocalDate.now() + "\",\"counts\":{\"1\":1,\"2\":1,\"3\":100,\"4\":2}}");
        int id = place(new AdhkarWidgetProvider());

        View medium = shown(id, 240, 100);
        assertEquals(morning ? "Morning adhkar" : "Evening adhkar", text(medium, R.id.adhkar_widget_title));
        assertEquals("2 of 5", text(medium, R.id.adhkar_widget_count));
        // 2 of 5 on a 1000-step bar is 400.
        assertEquals(400, ((ProgressBar) medium.findViewById(R.id.adhkar_widget_progress)).getProgress());
        // The next dhikr shown is the first session item not yet complete.
        assertEquals("لَا إِلَٰهَ إِلَّا اللَّهُ وَحْدَهُ لَا شَرِيكَ لَهُ", text(medium, R.id.adhkar_widget_dhikr));
        // The unsized strip uses the compact count form.
        assertEquals("2/5", text(shadowOf(manager).getViewFor(id), R.id.adhkar_widget_count));

        // Raising items 4, 5 and 6 completes all five items of either session.
        pref(key, "{\"localDate\":\"" + LocalDate.now() + "\",\"counts\":{\"1\":1,\"2\":1,\"3\":100,\"4\":10,\"5\":3,\"6\":3}}");
        pref("cydetec.language", "ar");
        timeSet();
        View done = shown(id, 240, 100);
        assertEquals(context.getString(R.string.adhkar_widget_complete_ar), text(done, R.id.adhkar_widget_dhikr));
        // The Arabic count uses its own word between the numbers.
        assertEquals("5 من 5", text(done, R.id.adhkar_widget_count));
    }

    @Test
    public void settingsScreenSavesTheChosenOptionsAndRedrawsTheWidget() {
        int id = place(new QuranDailyAyahWidgetProvider());
        // setup runs the activity through create, start, resume and visible with the configure
        // intent naming the placed widget.
        PrayerWidgetConfigureActivity activity = Robolectric.buildActivity(PrayerWidgetConfigureActivity.class,
            new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // The result is CANCELED before saving, so leaving the screen without saving tells the
        // host to drop the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // For a Quran widget the location option is hidden and the reference option shown.
        assertEquals(View.GONE, activity.findViewById(R.id.config_show_location).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.config_show_reference).getVisibility());

        ((RadioGroup) activity.findViewById(R.id.config_theme_group)).check(R.id.config_theme_dark);
        ((CheckBox) activity.findViewById(R.id.config_show_reference)).setChecked(false);
        // The preview frame holds a single drawn preview.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.config_preview)).getChildCount());
        activity.findViewById(R.id.config_save).performClick();

        android.content.SharedPreferences config = context.getSharedPreferences("cydetec_widget_config", 0);
        assertEquals("DARK", config.getString("widget." + id + ".theme", null));
        // translation was not touched, so it is saved with its default of true.
        assertTrue(config.getBoolean("widget." + id + ".translation", false));
        assertFalse(config.getBoolean("widget." + id + ".reference", true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The host needs the same widget id back in the result intent to keep the widget.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
        // The Quran widgets are asked to redraw by an update broadcast to their provider.
        Intent update = shadowOf(context).getBroadcastIntents().get(shadowOf(context).getBroadcastIntents().size() - 1);
        assertEquals(QuranDailyAyahWidgetProvider.class.getName(), update.getComponent().getClassName());
        // Delivered by hand so the provider redraws with the saved options before the check.
        new QuranDailyAyahWidgetProvider().onReceive(context, update);
        assertEquals(View.GONE, visibility(shown(id, 300, 200), R.id.quran_widget_reference));
    }

    @Test
    public void snapshotLayoutAndSessionRules() {
        // The snapshot is read only in version 2 with its required fields; anything else is no data.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        // A known-good snapshot; each case below alters one field of it.
        String good = snapshot(now, "1-8-1446", LocalDate.now(ZoneOffset.UTC), 30, -480, -420, -60, 140, 300, 390);
        pref("faith.prayer.widget.snapshot.v1", good.replace("\"version\":2", "\"version\":1"));
        assertNull(PrayerWidgets.INSTANCE.loadSnapshot(context));
        // Renaming the days key drops a required field, so the snapshot is read as absent.
        pref("faith.prayer.widget.snapshot.v1", good.replace("\"days\":", "\"dayz\":"));
        assertNull(PrayerWidgets.INSTANCE.loadSnapshot(context));
        pref("faith.prayer.widget.snapshot.v1", good.replace("\"locationName\":\"Mecca\",", ""));
        // A missing locationName is not fatal: the loader supplies a fallback name.
        WidgetSnapshot snapshot = PrayerWidgets.INSTANCE.loadSnapshot(context);
        assertEquals("ACME", snapshot.getLocationName());
        // 21.5 is rounded to 22 when the weather is read.
        assertEquals(new WidgetWeather(22, "rain"), snapshot.getWeather());

        // With the countdown off the large layout hides both the countdown and its rule.
        View off = PrayerWidgets.INSTANCE.buildRemoteViews(context, PrayerWidgets.INSTANCE.getPRAYER_LARGE(), 9,
            new WidgetOptions(Theme.LIGHT, true, true, false), snapshot, false).apply(context, new FrameLayout(context));
        assertEquals(View.GONE, visibility(off, R.id.prayer_widget_countdown));
        assertEquals(View.GONE, visibility(off, R.id.prayer_widget_rule));

        // Adhkar counts saved on another day count as nothing.
        pref("faith.adhkar.progress.morning.v1", "{\"localDate\":\"" + LocalDate.now().minusDays(1) + "\",\"counts\":{\"1\":1}}");
        // The last argument differs per item; with the morning session asked for, only the first
        // item counts here.
        java.util.List<WidgetDhikr> items = java.util.Arrays.asList(new WidgetDhikr(1, "a", "", 1, 1), new WidgetDhikr(2, "b", "", 1, 2));
        // Yesterday's count is ignored, so 0 of 1 is done and the first item is next.
        assertEquals(new SessionProgress(0, 1, items.get(0)), AdhkarWidgetUpdater.INSTANCE.findProgress(context, items, true));
    }

    @Test
    public void launcherIconFollowsTheThemeMode() {
        PackageManager pm = context.getPackageManager();
        // Two launcher aliases are named by class, one for each theme.
        ComponentName light = new ComponentName(context, "com.cydetec.app.LauncherBaseLight");
        ComponentName dark = new ComponentName(context, "com.cydetec.app.LauncherBaseDark");
        pref("cydetec.themeMode", "light");
        LauncherIconManager.INSTANCE.refreshLauncherIcon(context);
        // Already matching the manifest: nothing is written.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(light));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(dark));

        pref("cydetec.themeMode", "dark");
        LauncherIconManager.INSTANCE.refreshLauncherIcon(context);
        // Switching to dark enables the dark alias and disables the light one, so a single
        // launcher icon remains.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(dark));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(light));

        pref("cydetec.themeMode", "light");
        LauncherIconManager.INSTANCE.refreshLauncherIcon(context);
        // Back in light mode the states are written explicitly rather than reset to DEFAULT, as
        // the manifest states are already overridden.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(light));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(dark));
    }
}
