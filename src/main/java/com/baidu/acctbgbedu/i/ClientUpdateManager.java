/*
 * Wraps the client updater singleton for the app. checkUpdate runs UpdateCheckTask on a new
 * thread, and startDownload starts the download into the app data directory and posts a progress
 * notification. The later progress, completion and failure calls only forward to that
 * notification, so before startDownload they do nothing.
 */
package com.baidu.acctbgbedu.i;

import android.content.Context;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.storage.PathConstants;
import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;

public class ClientUpdateManager {
  ClientUpdater clientUpdater = null;
  private NotifyProgressBar progressNotifier;

  public ClientUpdateManager() {
    clientUpdater = ClientUpdater.getInstance(BgbeduApplication.getInstance());
    clientUpdater.setUseCFG(false);
  }

  public void cancelAutoCheck() {
    if (clientUpdater != null) {
      clientUpdater.cancelAutoCheckUpdate();
    }
  }

  public void updateProgress(int nPrecent) {
    if (progressNotifier != null) {
      progressNotifier.updateProgress(nPrecent);
    }
  }

  public void checkUpdate(IClientUpdaterCallback callback) {
    new Thread(new UpdateCheckTask(this, callback)).start();
  }

  public void startDownload(ClientUpdateInfo updateInfo,
      RecommandAppInfo recommandAppInfo) {
    clientUpdater.startDownload(updateInfo, recommandAppInfo,
        PathConstants.dataDir);

    Context context = BgbeduApplication.getInstance();
    String title = context.getString(R.string.status_download_file);
    String body = context.getString(R.string.status_download_start);
    int ID = 1;
    // Each download replaces the notifier and always uses notification id 1, so a new download
    // reuses the previous download's notification slot.
    progressNotifier = new NotifyProgressBar(ID, title, body);
    progressNotifier.showDownloadStart();
  }

  public void onDownloadComplete() {
    if (progressNotifier != null) {
      progressNotifier.updateProgress(100);
      // The bar is filled first, then showStatus replaces it with the finished notification.
      progressNotifier.showStatus(1);
    }
  }

  public void onDownloadFailed() {
    if (progressNotifier != null) {
      progressNotifier.showStatus(2);
    }
  }
}
