/*
 * Stand-in for AndroidX NotificationCompat.Builder (an AAR only): the fields and members the
 * prayer automation sets, built into a platform Notification.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class NotificationBuilder {
    private final Context context;
    private final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public boolean silent;
    public String category;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitText(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    /** Sets or clears flag bits such as FLAG_AUTO_CANCEL (16), FLAG_ONGOING_EVENT (2), FLAG_ONLY_ALERT_ONCE (8). */
    public void setFlag(int mask, boolean value) {
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // Only the fields set here and below reach the result; others set on notification, such as
        // defaults or ticker text, are dropped, whereas NotificationCompat.Builder carries them
        // over.
        builder.setSmallIcon(notification.icon)
            .setWhen(notification.when)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setCategory(category)
            .setPriority(priority);
        Notification built = builder.build();
        built.flags |= notification.flags;
        built.vibrate = silent ? null : notification.vibrate;
        built.sound = silent ? null : notification.sound;
        built.audioStreamType = notification.audioStreamType;
        built.audioAttributes = notification.audioAttributes;
        return built;
    }
}
