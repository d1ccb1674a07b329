/*
 * Push receiver built on the push SDK's base receiver. Payloads arrive in onMessage and go to
 * PushManager.handleMessage, while onReceive routes broadcasts by their intent action.
 * Notification taps and swipes mark the message invisible and save the list, token and
 * connectivity broadcasts refresh registration, and most other actions, including empty and
 * unknown ones, start PushService, which shows held messages and keeps the five-minute alarm
 * running. getBduss supplies the current session's bduss to the base class.
 */
package com.baidu.acctbgbedu.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.config.WebConstants;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.android.procmo.ProcessMonitor;
import com.baidu.commonx.util.PackageHelper;
import com.baidu.kspush.KsPushBaseReceiver;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends KsPushBaseReceiver{
    public static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onMessage(final Context context, final String message) {
        PushManager.getInstance().handleMessage(context, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles every broadcast first, and then this dispatch runs.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // TextUtils.isEmpty is also true for null, so a missing action lands here instead of
        // throwing at equals; startService can throw, so the exception is printed instead of
        // failing the receiver.
        if (TextUtils.isEmpty(action)) {
            try{
                context.startService(new Intent(context, PushService.class));
            }catch(Exception e){
                e.printStackTrace();
            }
        } else if (action.equals("push_alarm_action")) {
            // Sent every five minutes by PushService's repeating alarm, which starts the service
            // again.
            context.startService(new Intent(context, PushService.class));
        } else if (action.equals("push_token_action")) {
            try {
                String token = intent.getStringExtra("token");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // refreshPushRegistration compares against the stored token itself, so nothing is
            // registered when the token is unchanged.
            PushManager.getInstance().refreshPushRegistration(context);
        } else if (action.equals("push_content_action")) {
            // -1 remains only if reading the extra throws, and a missing extra gives 0; new ids
            // start above 89757, so such values normally match no message and nothing happens.
            int push_id = -1;
            try {
                push_id = intent.getIntExtra("push_extra_id", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PushMessage message = PushManager.getInstance().findMessage(context, push_id);
            if (message != null) {
                // Cleared before saving so that the message no longer counts toward the
                // five-visible check in handleMessage.
                message.visible = 0;
                PushManager.getInstance().saveMessages(context);
                // openApp does not launch anything when the main activity is flagged as running.
                PushManager.getInstance().openApp(context, message);
                JSONObject statistic_obj = new JSONObject();
                try {
                    statistic_obj.put("type", message.action.type);
                    statistic_obj.put("msgid", message.msgId);
                    statistic_obj.put("msgtitle", message.title);
                    statistic_obj.put("msgcontent", message.content);
                    statistic_obj.put("msg", message.action.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("push_delete_action")) {
            int push_id = -1;
            try {
                push_id = intent.getIntExtra("push_extra_id", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PushMessage message = PushManager.getInstance().findMessage(context, push_id);
            if (message != null) {
                // Same bookkeeping as a tap, but the app is not opened.
                message.visible = 0;
                PushManager.getInstance().saveMessages(context);
                JSONObject statistic_obj = new JSONObject();
                try {
                    statistic_obj.put("type", message.action.type);
                    statistic_obj.put("msgid", message.msgId);
                    statistic_obj.put("msgtitle", message.title);
                    statistic_obj.put("msgcontent", message.content);
                    statistic_obj.put("msg", message.action.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // 切换网络后重新注册push
            PushManager.getInstance().refreshPushRegistration(context);
            // Starting the service here also re-arms the alarm and posts held messages after a
            // network change.
            context.startService(new Intent(context, PushService.class));
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Exceptions and the native-link and static-initializer errors are logged and ignored,
            // so the service below still starts after boot.
            try {
                ProcessMonitor mPM = new ProcessMonitor(BgbeduApplication.getInstance(),
                        PackageHelper.resolve(BgbeduApplication.getInstance().getPackageName()),
                        WebConstants.questionnaireUrl, "", 0);
                mPM.a();
            } catch (Exception ex) {
                LogUtils.logError(TAG, ex.getMessage(), ex);
            } catch (UnsatisfiedLinkError ex) {
                LogUtils.logError(TAG, ex.getMessage(), ex);
            } catch (ExceptionInInitializerError ex) {
                LogUtils.logError(TAG, ex.getMessage(), ex);
            }
            context.startService(new Intent(context, PushService.class));
        } else {
            // Unknown actions also start the service, with the same guard as the empty-action
            // case.
            try{
                context.startService(new Intent(context, PushService.class));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getBduss() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null) {
            return account.bduss;
        }
        return "";
    }
}
