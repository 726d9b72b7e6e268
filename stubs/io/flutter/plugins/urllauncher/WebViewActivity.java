/*
 * Stand-in for url_launcher's in-app web view activity: no web view, only the "close action"
 * receiver that finishes it.
 */
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import app.widget.WidgetBroadcastReceiver;

public class WebViewActivity extends Activity {
    private final BroadcastReceiver closeReceiver = new WidgetBroadcastReceiver(this, 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(closeReceiver, new IntentFilter("close action"), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
