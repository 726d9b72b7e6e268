/*
 * Refreshes the configuration preview whenever the selected radio button changes, by handing the
 * activity the radio group captured at construction.
 */
package app.widget;

import android.widget.RadioGroup;

import com.cydetec.app.PrayerWidgetConfigureActivity;

public final class PrayerConfigRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PrayerWidgetConfigureActivity activity;

    public final RadioGroup group;

    public PrayerConfigRadioListener(PrayerWidgetConfigureActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int[] checkboxIds = PrayerWidgetConfigureActivity.CHECKBOX_IDS;
        // The group stored at construction is used rather than the callback's own group argument,
        // so the preview is always drawn from that one group.
        this.activity.renderPreview(this.group);
    }
}
