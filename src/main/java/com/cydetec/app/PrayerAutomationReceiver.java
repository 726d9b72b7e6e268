/*
 * Receives the prayer automation alarms: a refresh redraws or clears the ongoing notification, a
 * quiet start applies the quiet period of the event named by the identity extra, and a quiet end
 * restores the ringer unless another stored event's quiet window still covers now.
 */
package com.cydetec.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.widget.PrayerAutomation;
import app.widget.PrayerAutomationEvent;

public final class PrayerAutomationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String identity = intent.getStringExtra("prayer_automation_identity");
        if ("com.cydetec.app.PRAYER_AUTOMATION_REFRESH".equals(action)) {
            PrayerAutomation.showPersistentNotification(context);
        } else if ("com.cydetec.app.PRAYER_QUIET_START".equals(action)) {
            for (Object item : PrayerAutomation.loadEvents(context)) {
                PrayerAutomationEvent event = (PrayerAutomationEvent) item;
                if (event.identity().equals(identity)) {
                    PrayerAutomation.applyQuietPeriod(context, event);
                }
            }
        } else if ("com.cydetec.app.PRAYER_QUIET_END".equals(action)) {
            // Not reapplyQuietPeriods: its end bound is inclusive, so the ending window would
            // still count as active when the alarm fires on time.
            long now = System.currentTimeMillis();
            for (Object item : PrayerAutomation.loadEvents(context)) {
                PrayerAutomationEvent event = (PrayerAutomationEvent) item;
                if (PrayerAutomation.prayerNames.contains(event.prayer) && !event.identity().equals(identity)
                        && event.quietStartMillis <= now && now <= event.quietEndMillis) {
                    return;
                }
            }
            PrayerAutomation.restoreRingerMode(context);
        }
    }
}
