/*
 * Builds, posts and cancels the app's push notifications, using each message's pushId as the
 * notification id so the same message can be cancelled later by id. showNotification attaches tap
 * and swipe broadcasts with the actions push_content_action and push_delete_action, which
 * PushReceiver handles. The NotificationManager is fetched on first use and cached in a static
 * field shared by posting and cancelling.
 */
package com.baidu.acctbgbedu.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.baidu.acctbgbedu.R;

public class PushNotifier {
    /**
     * Filled on first use by cancelNotification or postNotification; getChannelId fetches the
     * manager separately and does not fill this field.
     */
    private static NotificationManager notificationManager;

    /**
     * Creates the channel (a no-op once it exists) and returns its id; from SDK 26 a notification
     * is only shown in a channel.
     */
    public static String getChannelId(Context context, String channelId, int nameRes, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager(context).createNotificationChannel(
                    new NotificationChannel(channelId, context.getString(nameRes), importance));
        }
        return channelId;
    }

    /**
     * Every push notification goes to the "push" channel at default importance and disappears when
     * tapped.
     */
    public static NotificationCompat.Builder createBuilder(final Context context) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                getChannelId(context, "push", R.string.push_channel_name, NotificationManager.IMPORTANCE_DEFAULT));
        // Sound, vibration and lights.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.icon_stat);
        return mBuilder;
    }

    public static NotificationCompat.Builder buildNotification(final Context context, final String title,
                                                               final String content) {
        NotificationCompat.Builder mBuilder = createBuilder(context);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        return mBuilder;
    }

    /**
     * The id must be the pushId that was passed to postNotification for the right notification to
     * be removed.
     */
    public static void cancelNotification(Context context, int pushId) {
        if (notificationManager == null) {
            notificationManager = getNotificationManager(context);
        }
        notificationManager.cancel(pushId);
    }

    /**
     * A second notify with the same id replaces the earlier notification; any exception from
     * notify is printed and dropped, so a failed post does not break message handling.
     */
    public static void postNotification(Context context, int pushId, Notification notification) {
        if (notificationManager == null) {
            notificationManager = getNotificationManager(context);
        }
        try {
            notificationManager.notify(pushId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNotification(Context context, PushMessage message) {
        if (message != null) {
            NotificationCompat.Builder builder = buildNotification(context, message.title, message.content);
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            // PushReceiver uses this extra to find the message through findMessage when the
            // notification is tapped.
            intent.putExtra("push_extra_id", message.pushId);
            intent.setAction("push_content_action");
            // Each shown notification uses two request codes from the persisted counter, one for
            // the tap and one for the delete intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    PushManager.getInstance().nextRequestCode(context), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            Intent deleteIntent = new Intent();
            deleteIntent.setPackage(context.getPackageName());
            deleteIntent.putExtra("push_extra_id", message.pushId);
            // The delete intent fires when the user clears the notification, not when the app
            // cancels it, so dismissNotification does not reach PushReceiver.
            deleteIntent.setAction("push_delete_action");
            PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context,
                    PushManager.getInstance().nextRequestCode(context), deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(pendingDeleteIntent);

            if (message.hasImageOrButton()) {
            }
            postNotification(context, message.pushId, builder.getNotification());
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Null messages are ignored; otherwise cancels by the message's pushId.
     */
    public static void dismissNotification(Context context, PushMessage message) {
        if (message != null) {
            cancelNotification(context, message.pushId);
        }
    }
}
