/*
 * Bridges quick-login result broadcasts back to an ad player: each receiver carries the activity
 * and player it should drive, and a static list tracks the registered ones. register first
 * unregisters every earlier receiver in that list, so at most one of them listens at a time.
 * onReceive dispatches one action to the player, or reports a cancel, and then unregisters itself,
 * so each receiver handles a single broadcast.
 */
package com.huawei.hwid.openapi.quicklogin.adplayer.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.huawei.hwid.openapi.quicklogin.adplayer.BaseAdPlayer;
import com.huawei.hwid.openapi.quicklogin.report.QuickLoginReporter;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TokenReceiver extends BroadcastReceiver
{
  /**
   * Shared by all instances; holds receivers added by register and not yet removed by unregister
   * or unregisterAll.
   */
  private static List receivers = new ArrayList();
  private BaseAdPlayer player;
  private Activity activity;

  public TokenReceiver(Activity paramActivity, BaseAdPlayer paramBaseAdPlayer) {
    this.player = paramBaseAdPlayer;
    this.activity = paramActivity;
  }

  private static void unregisterAll(Context paramContext) {
    Iterator localIterator = receivers.iterator();

    // Each unregister failure is logged and the loop continues, so one stale entry does not leave
    // the others registered; the list is emptied afterwards either way.
    while (localIterator.hasNext())
      try {
        TokenReceiver localTokenReceiver = (TokenReceiver)localIterator.next();
        paramContext.unregisterReceiver(localTokenReceiver);
      } catch (Exception localException) {
        Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", localException.toString(), localException);
      }

    receivers.clear();
  }

  public static void register(Context paramContext, TokenReceiver paramTokenReceiver) {
    unregisterAll(paramContext);
    IntentFilter localIntentFilter = new IntentFilter();
    // Four actions are listened for; smsauth.fail has no branch of its own in onReceive and ends
    // up in the cancel branch.
    localIntentFilter.addAction("com.huawei.hwid.opensdk.smsauth.success");
    localIntentFilter.addAction("com.huawei.hwid.opensdk.smsauth.fail");
    localIntentFilter.addAction("com.huawei.hwid.opensdk.switch.other");
    localIntentFilter.addAction("com.huawei.hwid.opensdk.after.smsauth");
    paramContext.registerReceiver(paramTokenReceiver, localIntentFilter);
    receivers.add(paramTokenReceiver);
  }

  public static void unregister(Context paramContext, TokenReceiver paramTokenReceiver) {
    try {
      if (paramTokenReceiver != null) {
        receivers.remove(paramTokenReceiver);
      }
      // Any exception from unregisterReceiver, for example when the receiver is not currently
      // registered, is logged rather than thrown.
      paramContext.unregisterReceiver(paramTokenReceiver);
    } catch (Exception localException) {
      Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", localException.toString(), localException);
    }
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    try {
      Logger.info("JSInterface", "receiver brodcast ");
      String str = paramIntent.getAction();
      Logger.info("JSInterface", "broadcast ation =" + str);
      Bundle localBundle = paramIntent.getExtras();

      if (str.equals("com.huawei.hwid.opensdk.smsauth.success")) {
        this.player.startAuth(this.activity, localBundle);
      }
      else if (str.equals("com.huawei.hwid.opensdk.switch.other")) {
        this.player.switchOtherAccount(this.activity);
      }
      else if (str.equals("com.huawei.hwid.opensdk.after.smsauth")) {
        this.player.afterSmsAuth(this.activity, localBundle.getString("userAccount"));
      }
      else {
        Logger.info("HwID_OpenSDK_LOG_quicklogin[300104/300104]", "user cancel quick login");
        QuickLoginReporter.report(paramContext, 1009, null);
      }

      // Both this path and the catch path unregister through the stored activity's application
      // context, so a dispatch that throws still leaves the receiver unregistered.
      unregister(this.activity.getApplicationContext(), this);
    } catch (Exception localException) {
      Logger.error("HwID_OpenSDK_LOG_quicklogin[300104/300104]", localException.toString(), localException);
      unregister(this.activity.getApplicationContext(), this);
    }
  }
}
