/*
 * Saves the options chosen on the widget configuration screen and then refreshes the matching
 * widgets. On click it branches on the activity's widget type. Each branch reads the theme from
 * the radio group and the relevant checkbox states, writes them under keys for this widget id in
 * the cydetec_widget_config preferences, and redraws that kind of widget. Finally it returns
 * RESULT_OK with the widget id and closes the activity, which the app widget host needs before it
 * keeps a newly placed widget.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import kotlin.collections.MapsKt;

import com.cydetec.app.AdhkarWidgetProvider;
import com.cydetec.app.PrayerWidgetConfigureActivity;
import com.cydetec.app.PrayerWidgetProvider;
import com.cydetec.app.QuranDailyAyahWidgetProvider;
import com.cydetec.app.RamadanWidgetProvider;
import com.cydetec.islamic.R;

import common.MathUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import support.Helpers;

import kotlin.Pair;

import app.cydetec.util.CommonUtils;

public final class PrayerConfigSaveClick implements View.OnClickListener {
    public final PrayerWidgetConfigureActivity activity;

    public final RadioGroup group;

    public PrayerConfigSaveClick(PrayerWidgetConfigureActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        int[] checkboxIds = PrayerWidgetConfigureActivity.CHECKBOX_IDS;
        PrayerWidgetConfigureActivity activity = this.activity;
        // 2: Quran widget, 3: Adhkar widget, anything else: prayer or Ramadan widget
        switch (activity.widgetType.ordinal()) {
        case 2:
            Theme theme = PrayerWidgetConfigureActivity.themeFromRadioGroup(this.group);
            // Comparing with false yields the checkbox state unchanged; each branch reads only the
            // checkboxes its widget kind uses.
            boolean translation = activity.isCheckBoxChecked(R.id.config_show_translation)!=false;
            boolean reference = activity.isCheckBoxChecked(R.id.config_show_reference)!=false;
            int widgetId = activity.appWidgetId;
            // Translation and reference keys have the form widget.<id>.name, so widget id 7 stores
            // widget.7.translation. commit() blocks until the write finishes, so the values are in
            // place before the refresh below runs.
            activity.getSharedPreferences("cydetec_widget_config", 0).edit()
                .putString(Helpers.join(widgetId, "widget.", ".theme"), theme.name())
                .putBoolean("widget." + widgetId + '.' + "translation", translation)
                .putBoolean("widget." + widgetId + '.' + "reference", reference)
                .commit();
            int quranStability = QuranDailyAyahWidgetProvider.STABILITY;
            QuranWidgetUpdater.updateAll(activity);
            break;
        case 3:
            Theme theme1 = PrayerWidgetConfigureActivity.themeFromRadioGroup(this.group);
            // Adhkar flags are gathered as name and value pairs, so one loop can write each under
            // widget.<id>.<name>, for example widget.7.progress and widget.7.dhikr.
            Pair[] pairArr = {
                new Pair("progress", Boolean.valueOf(activity.isCheckBoxChecked(R.id.config_show_progress)!=false)),
                new Pair("dhikr", Boolean.valueOf(activity.isCheckBoxChecked(R.id.config_show_dhikr)!=false))
            };
            int widgetId1 = activity.appWidgetId;
            Map options = MapsKt.mapOf(pairArr);
            // The theme is put first, and the loop adds both flags to this same editor, so a
            // single commit stores all three together.
            SharedPreferences.Editor editor = activity.getSharedPreferences("cydetec_widget_config", 0).edit()
                .putString(Helpers.join(widgetId1, "widget.", ".theme"), theme1.name());
            for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
                String key = (String) entry.getKey();
                // Unboxing cannot meet null here, because every value was built with
                // Boolean.valueOf above.
                boolean value = (Boolean) entry.getValue();
                editor.putBoolean("widget." + widgetId1 + "." + key, value);
            }
            editor.commit();
            int adhkarStability = AdhkarWidgetProvider.STABILITY;
            MathUtils.updateAdhkarWidgets(activity);
            break;
        // Prayer and Ramadan widgets share one set of keys built by CommonUtils.widgetKey,
        // covering theme, location, weather and countdown.
        default:
            Theme theme2 = PrayerWidgetConfigureActivity.themeFromRadioGroup(this.group);
            boolean location = activity.isCheckBoxChecked(R.id.config_show_location)!=false;
            boolean weather = activity.isCheckBoxChecked(R.id.config_show_weather)!=false;
            boolean countdown = activity.isCheckBoxChecked(R.id.config_show_countdown)!=false;
            int widgetId2 = activity.appWidgetId;
            activity.getSharedPreferences("cydetec_widget_config", 0).edit()
                .putString(CommonUtils.widgetKey(widgetId2, "theme"), theme2.name())
                .putBoolean(CommonUtils.widgetKey(widgetId2, "location"), location)
                .putBoolean(CommonUtils.widgetKey(widgetId2, "weather"), weather)
                .putBoolean(CommonUtils.widgetKey(widgetId2, "countdown"), countdown)
                .commit();
            // Both widget kinds go through PrayerWidgetUpdater.update; only the last argument
            // differs, true for Ramadan and false for prayer.
            if (activity.widgetType == ContentKind.RAMADAN) {
                int ramadanStability = RamadanWidgetProvider.STABILITY;
                List specs = PrayerWidgetUpdater.SPECS;
                AppWidgetManager manager = AppWidgetManager.getInstance(activity);
                // getAppWidgetIds returns every placed instance of the provider, so all Ramadan
                // widgets are redrawn, not only the one being configured.
                int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(activity, RamadanWidgetProvider.class));
                PrayerWidgetUpdater.update(activity, manager, appWidgetIds, true);
                break;
            } else {
                int prayerStability = PrayerWidgetProvider.STABILITY;
                List specs = PrayerWidgetUpdater.SPECS;
                AppWidgetManager manager = AppWidgetManager.getInstance(activity);
                // As in the Ramadan branch, every prayer widget instance is redrawn with the new
                // settings.
                int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(activity, PrayerWidgetProvider.class));
                PrayerWidgetUpdater.update(activity, manager, appWidgetIds, false);
                break;
            }
        }
        // -1 is Activity.RESULT_OK. Without it and the appWidgetId extra, the host discards a
        // widget that is being added.
        activity.setResult(-1, new Intent().putExtra("appWidgetId", activity.appWidgetId));
        activity.finish();
    }
}
