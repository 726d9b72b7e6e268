/*
 * Stop button handler for the adhan wake screen. It sends the ADHAN_STOP action to
 * AdhanPlaybackService through startService, then finishes the activity and removes its task, so
 * it also leaves the recents list.
 */
package app.widget;

import android.content.Intent;
import android.view.View;

import com.cydetec.app.AdhanPlaybackService;
import com.cydetec.app.AdhanWakeActivity;

public final class AdhanStopClick implements View.OnClickListener {
    public final AdhanWakeActivity activity;

    public AdhanStopClick(AdhanWakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int stability = AdhanWakeActivity.STABILITY;
        AdhanWakeActivity activity = this.activity;
        activity.startService(
            new Intent(activity, AdhanPlaybackService.class)
            .setAction("com.cydetec.app.ADHAN_STOP"));
        activity.finishAndRemoveTask();
    }
}
