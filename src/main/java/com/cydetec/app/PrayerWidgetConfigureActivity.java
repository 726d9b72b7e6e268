/*
 * Settings screen of a placed widget (started by the host with APPWIDGET_CONFIGURE): a theme radio group,
 * the option checkboxes of the widget's kind, a live preview and a save button (PrayerConfigSaveClick,
 * which stores the choice and returns RESULT_OK). Until saved the result stays RESULT_CANCELED.
 */
package com.cydetec.app;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import app.cydetec.util.CommonUtils;
import app.widget.AdhkarWidgetOptions;
import app.widget.AdhkarWidgetUpdater;
import app.widget.ContentKind;
import app.widget.PrayerConfigCheckListener;
import app.widget.PrayerConfigRadioListener;
import app.widget.PrayerConfigSaveClick;
import app.widget.PrayerWidgets;
import app.widget.QuranDailyAyah;
import app.widget.QuranWidgetOptions;
import app.widget.QuranWidgets;
import app.widget.Theme;
import app.widget.WidgetOptions;

import com.cydetec.islamic.R;

public class PrayerWidgetConfigureActivity extends Activity {
    /**
     * Index i here matches OPTION_NAMES[i], and the index ranges in onCreate decide which boxes
     * each kind shows. Reordering either array breaks the stored keys or the visibility split.
     */
    public static final int[] CHECKBOX_IDS = {
        R.id.config_show_location, R.id.config_show_weather, R.id.config_show_countdown,
        R.id.config_show_translation, R.id.config_show_reference,
        R.id.config_show_progress, R.id.config_show_dhikr
    };
    /** Option names of CHECKBOX_IDS, as stored under widget.<id>.<name>. */
    private static final String[] OPTION_NAMES = { "location", "weather", "countdown", "translation", "reference", "progress", "dhikr" };
    /** Radio buttons in Theme order: AUTO, LIGHT, DARK, BURGUNDY. */
    private static final int[] RADIO_IDS = { R.id.config_theme_auto, R.id.config_theme_light, R.id.config_theme_dark, R.id.config_theme_burgundy };

    /**
     * Stays PRAYER for any provider other than the three matched in onCreate, and also when no
     * provider info exists at all, so such a widget gets the prayer checkboxes and preview.
     */
    public ContentKind widgetType = ContentKind.PRAYER;
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other step, so finishing at any point, including the early return below,
        // reports RESULT_CANCELED to the host unless the save path replaces it.
        setResult(RESULT_CANCELED);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Without a widget id there is nothing to configure, so the activity closes with the
        // canceled result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        // info is null when the manager does not know the id; the empty name then matches none of
        // the three providers, and widgetType keeps its PRAYER default.
        String provider = info == null || info.provider == null ? "" : info.provider.getClassName();
        if (provider.equals(RamadanWidgetProvider.class.getName())) {
            widgetType = ContentKind.RAMADAN;
        } else if (provider.equals(QuranDailyAyahWidgetProvider.class.getName())) {
            widgetType = ContentKind.QURAN;
        } else if (provider.equals(AdhkarWidgetProvider.class.getName())) {
            widgetType = ContentKind.ADHKAR;
        }
        setContentView(R.layout.prayer_widget_configure);

        // Prayer and Ramadan use checkboxes 0-2, Quran 3-4, adhkar 5-6.
        int first = widgetType == ContentKind.QURAN ? 3 : widgetType == ContentKind.ADHKAR ? 5 : 0;
        // Example: for ADHKAR, first is 5 and last is 6, so only the progress and dhikr boxes are
        // visible.
        int last = widgetType == ContentKind.QURAN ? 4 : widgetType == ContentKind.ADHKAR ? 6 : 2;
        SharedPreferences prefs = getSharedPreferences("cydetec_widget_config", MODE_PRIVATE);
        RadioGroup group = findViewById(R.id.config_theme_group);
        for (int i = 0; i < CHECKBOX_IDS.length; i++) {
            CheckBox box = findViewById(CHECKBOX_IDS[i]);
            box.setVisibility(i >= first && i <= last ? View.VISIBLE : View.GONE);
            // All seven boxes load their stored value, hidden ones included, and each defaults to
            // true when it was never saved.
            box.setChecked(prefs.getBoolean(CommonUtils.widgetKey(appWidgetId, OPTION_NAMES[i]), true));
            // The listener is attached after setChecked, so loading the stored values does not
            // trigger it.
            box.setOnCheckedChangeListener(new PrayerConfigCheckListener(this, group));
        }
        // The theme's ordinal indexes RADIO_IDS, so a Theme constant past the fourth would throw
        // here. The check runs before the group's listener is set, so it does not fire that
        // listener.
        group.check(RADIO_IDS[CommonUtils.Companion.loadWidgetTheme(this, appWidgetId).ordinal()]);
        group.setOnCheckedChangeListener(new PrayerConfigRadioListener(this, group));
        findViewById(R.id.config_save).setOnClickListener(new PrayerConfigSaveClick(this, group));
        // The first preview is drawn only after every box and the radio group hold their loaded
        // values.
        renderPreview(group);
    }

    /** The checked radio's theme; AUTO when none is checked. */
    public static Theme themeFromRadioGroup(RadioGroup group) {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and no RADIO_IDS entry equals
        // that. Example: config_theme_dark sits at index 2, which gives Theme.values()[2].
        int checked = group.getCheckedRadioButtonId();
        for (int i = 0; i < RADIO_IDS.length; i++) {
            if (RADIO_IDS[i] == checked) return Theme.values()[i];
        }
        return Theme.AUTO;
    }

    /** A checkbox missing from the screen counts as checked, the options' default. */
    public boolean isCheckBoxChecked(int viewId) {
        CheckBox box = findViewById(viewId);
        // Visibility is not read, so a box hidden with GONE still reports its checked state.
        return box == null || box.isChecked();
    }

    /** Draws the widget as the current choices would show it, into the preview frame. */
    public void renderPreview(RadioGroup group) {
        Theme theme = themeFromRadioGroup(group);
        RemoteViews views;
        // Each branch reads only the boxes of its own kind. RAMADAN shares the prayer branch and
        // differs only in the medium layout constant and the ramadan flag.
        if (widgetType == ContentKind.QURAN) {
            // The Quran preview shows today's ayah from QuranDailyAyah, so it matches what the
            // placed widget would draw today.
            views = QuranWidgets.INSTANCE.buildViews(this, R.layout.quran_widget_expanded, appWidgetId, QuranDailyAyah.INSTANCE.today(this),
                new QuranWidgetOptions(theme, isCheckBoxChecked(R.id.config_show_translation), isCheckBoxChecked(R.id.config_show_reference)));
        } else if (widgetType == ContentKind.ADHKAR) {
            views = AdhkarWidgetUpdater.INSTANCE.buildViews(this, AdhkarWidgetUpdater.INSTANCE.getMediumSize(), appWidgetId,
                new AdhkarWidgetOptions(theme, isCheckBoxChecked(R.id.config_show_progress), isCheckBoxChecked(R.id.config_show_dhikr)));
        } else {
            boolean ramadan = widgetType == ContentKind.RAMADAN;
            WidgetOptions options = new WidgetOptions(theme, isCheckBoxChecked(R.id.config_show_location),
                isCheckBoxChecked(R.id.config_show_weather), isCheckBoxChecked(R.id.config_show_countdown));
            views = PrayerWidgets.INSTANCE.buildRemoteViews(this, ramadan ? PrayerWidgets.INSTANCE.getRAMADAN_MEDIUM() : PrayerWidgets.INSTANCE.getPRAYER_MEDIUM(),
                appWidgetId, options, PrayerWidgets.INSTANCE.loadSnapshot(this), ramadan);
        }
        FrameLayout preview = findViewById(R.id.config_preview);
        preview.removeAllViews();
        // apply inflates the remote layout into a real view, using preview as the parent. Clearing
        // the frame first makes each redraw replace the old preview instead of stacking another on
        // top.
        preview.addView(views.apply(this, preview));
    }
}
