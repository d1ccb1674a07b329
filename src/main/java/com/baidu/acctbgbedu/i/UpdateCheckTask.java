/*
 * Background job started by ClientUpdateManager.checkUpdate. It sets the updater's OS name, a type
 * id of "0" and the install channel read by ChannelReader, then asks the updater to check for an
 * update and report to the given callback.
 */
package com.baidu.acctbgbedu.i;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.utils.ChannelReader;
import com.baidu.clientupdate.IClientUpdaterCallback;

class UpdateCheckTask implements Runnable {
   final ClientUpdateManager manager;
   final IClientUpdaterCallback callback;

   UpdateCheckTask(ClientUpdateManager manager, IClientUpdaterCallback callback) {
      super();
      this.manager = manager;
      this.callback = callback;
   }

   public void run() {
      if (this.manager.clientUpdater != null) {
         try {
            String channel = ChannelReader.getInstance(BgbeduApplication.getInstance()).getChannel();
            this.manager.clientUpdater.setOsName("baiduacctbgb");
            this.manager.clientUpdater.setTypeId("0");
            this.manager.clientUpdater.setFrom(channel);
            this.manager.clientUpdater.checkUpdate(this.callback);
         } catch (Exception e) {
            // Failures are only printed, and with no updater nothing runs, so the callback may
            // never be called.
            e.printStackTrace();
         }
      }

   }
}
