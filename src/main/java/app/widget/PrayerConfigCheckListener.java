/*
 * Re-renders the configuration preview each time any checkbox is toggled. It passes the activity
 * the radio group captured at construction; the new isChecked value itself is never passed on.
 */
package app.widget;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.cydetec.app.PrayerWidgetConfigureActivity;

public final class PrayerConfigCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayerWidgetConfigureActivity activity;

    public final RadioGroup group;

    public PrayerConfigCheckListener(PrayerWidgetConfigureActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int[] checkboxIds = PrayerWidgetConfigureActivity.CHECKBOX_IDS;
        this.activity.renderPreview(this.group);
    }
}
