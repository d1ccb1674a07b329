/*
 * Shows download progress in the status bar on the low-importance update channel.
 * showDownloadStart posts a custom layout at 0%, updateProgress redraws it with a new percent, and
 * showStatus cancels it and posts a plain notification with a final message. All three share the
 * notification and id held by the instance, and posting errors are logged rather than thrown.
 */
package com.baidu.acctbgbedu.i;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.push.PushNotifier;
import com.baidu.acctbgbedu.utils.LogUtils;

public class NotifyProgressBar {
  /**
   * Field initializers run in declaration order, so context must stay above builder, which needs
   * it to resolve the channel.
   */
  private Context context = BgbeduApplication.getInstance();
  /**
   * The field is static, so the manager looked up by the first instance is shared by all later
   * ones.
   */
  private static NotificationManager notificationManager = null;
  private int notificationId = 0;
  private String title = null;
  private String body = null;
  private int smallIcon = R.drawable.ic_launcher;
  private Notification notification = null;
  private NotificationCompat.Builder builder = new NotificationCompat.Builder(
      context, PushNotifier.getChannelId(context, "update", R.string.update_channel_name,
          NotificationManager.IMPORTANCE_LOW));

  public NotifyProgressBar(int ID, String title, String body) {
    this.notificationId = ID;
    this.title = title;
    this.body = body;
    // The base notification is built once here; the progress methods only swap its content view
    // and flags.
    notification = buildNotification();
  }

  private void showNotification(int id, Notification notify) {
    try {
      getNotificationManager().notify(id, notify);
    } catch (Exception e) {
      LogUtils.logError("NotifyProgressBar", e.getMessage(), e);
    }
  }

  private Notification buildNotification() {
    Notification n = builder.setSmallIcon(smallIcon).setContentTitle(title)
        .setContentText(body).build();
    return n;
  }

  private NotificationManager getNotificationManager() {
    if (notificationManager == null) {
      notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    return notificationManager;
  }

  public void showDownloadStart() {
    try {
      notification.flags |= Notification.FLAG_AUTO_CANCEL;
      notification.contentView = new RemoteViews(context.getPackageName(),
          R.layout.downloading_notification);
      notification.contentView.setProgressBar(R.id.progress_bar, 100, 0, false);
      notification.contentView.setTextViewText(R.id.progress_text, "0%");
      notification.contentView.setTextViewText(R.id.download_title, title);
      notification.contentView.setTextViewText(R.id.download_body, body);
      showNotification(notificationId, notification);
    } catch (Exception e) {
      LogUtils.logError("NotifyProgressBar", e.getMessage(), e);
    }
  }

  public void updateProgress(int percent) {
    try {
      // The ongoing flag is added on top of the auto-cancel flag set by showDownloadStart, so the
      // notification can't be swiped away while downloading.
      notification.flags |= Notification.FLAG_ONGOING_EVENT;
      notification.contentView = new RemoteViews(context.getPackageName(),
          R.layout.downloading_notification);
      notification.contentView.setProgressBar(R.id.progress_bar, 100, percent,
          false);
      notification.contentView.setTextViewText(R.id.download_title, title);
      notification.contentView.setTextViewText(R.id.download_body, body);
      showNotification(notificationId, notification);
    } catch (Exception e) {
      LogUtils.logError("NotifyProgressBar", e.getMessage(), e);
    }
  }

  public void showStatus(int status) {
    // The progress notification is removed first. For cancel (0) and failure (2), the id then
    // switches to that status's string resource id, so the final message is posted under a new id,
    // while success (1) keeps the old id. Any other status keeps both the old id and the old body.
    getNotificationManager().cancel(notificationId);
    switch (status) {
    case 0: /* DOWNLOAD_CANCEL */
      notificationId = R.string.status_download_cancel;
      body = context.getString(R.string.status_download_cancel);
      break;
    case 1:
      body = context.getString(R.string.status_downloaded);
      break;
    case 2:
      notificationId = R.string.status_download_failed;
      body = context.getString(R.string.status_download_failed);
      break;
    }
    notification = buildNotification();
    // Plain assignment drops the ongoing flag, so the final notification can be dismissed.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    showNotification(notificationId, notification);
  }
}
