/*
 * Stands in for audio_service's AudioService: notificationCreated says a notification is shown,
 * buildNotification() builds it.
 */
package com.ryanheise.audioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    public boolean notificationCreated;

    public Notification buildNotification() {
        // Fixed channel, icon and title here; audio_service builds it from its config and media
        // metadata.
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("audio_service", "Audio", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(this, "audio_service").setSmallIcon(android.R.drawable.ic_media_play).setContentTitle("Audio").build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
