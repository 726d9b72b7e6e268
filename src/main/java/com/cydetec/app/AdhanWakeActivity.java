/*
 * Screen shown over the lock screen while the adhan plays (the playback notification's
 * full-screen intent): a title and a stop button. It closes itself when the service broadcasts
 * com.cydetec.app.ADHAN_FINISHED.
 */
package com.cydetec.app;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.islamic.R;

import app.widget.AdhanStopClick;
import app.widget.WidgetBroadcastReceiver;

public class AdhanWakeActivity extends Activity {
    public static final int STABILITY = 1;

    /**
     * The receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as
     * long as the activity.
     */
    private final WidgetBroadcastReceiver finishedReceiver = new WidgetBroadcastReceiver(this, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked and setTurnScreenOn exist from API 27; earlier versions set the
        // matching window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(R.string.adhan_playing);
        layout.addView(title);
        Button stop = new Button(this);
        // The fixed id lets this stop button be found in the view tree.
        stop.setId(R.id.adhan_stop);
        stop.setText(R.string.adhan_stop);
        stop.setOnClickListener(new AdhanStopClick(this));
        layout.addView(stop);
        setContentView(layout);
        IntentFilter filter = new IntentFilter(AdhanPlaybackService.ACTION_FINISHED);
        // From API 33, the receiver is registered as not exported, so only this app's
        // package-scoped broadcast reaches it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishedReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishedReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // This balances the registration in onCreate; without it the activity would leak the
        // receiver.
        unregisterReceiver(finishedReceiver);
        super.onDestroy();
    }
}
