/*
 * Keeps the state of one SMS-based quick login: it generates an auth code, sends it by SMS with a
 * receiver and a timeout on the caller's Handler, and later packs the login result into a Bundle.
 * smsAuthCode and phoneNumber are set by sendSmsCode or the setters and are combined by
 * createSmsTask into the request payload. updateAccount sets accountName, which sendSmsCode passes
 * to SmsUtils.sendSms. finishSmsAuth persists the merged code, drops the receiver and cancels
 * pending timeout message 22, while onSmsTimeout only drops the receiver.
 */
package com.huawei.hwid.openapi.quicklogin.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hwid.openapi.quicklogin.request.SmsAuthRequest;
import com.huawei.hwid.openapi.quicklogin.result.LoginResult;
import com.huawei.hwid.openapi.quicklogin.result.SmsAccessResult;
import com.huawei.hwid.openapi.quicklogin.util.AccountUtils;
import com.huawei.hwid.openapi.quicklogin.util.DeviceUtil;
import com.huawei.hwid.openapi.quicklogin.util.SmsUtils;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

public class QuickLoginHelper
{
  private Context context;
  private String accountName;
  private String phoneNumber;
  private Bundle resultBundle;
  private String smsAuthCode;
  private BroadcastReceiver smsReceiver;

  public QuickLoginHelper(Context paramContext) {
    this.context = paramContext;
  }

  /**
   * Appends the new code to the cached codes with a space unless the cache already contains it;
   * e.g. cache "A" with code "B" gives "A B", and cache "A B" with code "B" stays "A B". An empty
   * cache returns the code unchanged.
   */
  private String mergeAuthCode(Context paramContext, String paramString) {
    String str1 = SmsUtils.readSmsCache(paramContext);

    Logger.debug("QuickLoginHelper", "merge oldAuthCode with authCode");

    if (!TextUtils.isEmpty(str1)) {
      Logger.debug("QuickLoginHelper", "oldAuthCode.contains(authCode):" + str1.contains(paramString));

      if (str1.contains(paramString)) {
        paramString = str1;
      }
      else {
        StringBuffer localStringBuffer = new StringBuffer(str1).append(" ").append(paramString);

        paramString = localStringBuffer.toString();
      }
    }

    return paramString;
  }

  /**
   * When the string starts with +, every + becomes 00; then a 0086 prefix is stripped only if the
   * whole string is 15 characters. E.g. +8613800000000 becomes 008613800000000 and then
   * 13800000000. Null or empty input yields "".
   */
  private String normalizePhone(String paramString) {
    String str = paramString;

    if (TextUtils.isEmpty(str))
      str = "";
    else if (str.startsWith("+")) {
      str = str.replace("+", "00");
    }

    if ((str.startsWith("0086")) && (str.length() == 15)) {
      str = str.substring(4);
    }

    return str;
  }

  /**
   * Clearing the field after unregistering makes a second call, from the timeout or finish path,
   * do nothing; if unregisterReceiver throws, the error is logged and the field stays set.
   */
  private void cancelSmsReceiver() {
    try {
      if (this.smsReceiver != null) {
        Logger.info("QuickLoginHelper", LogSanitizer.sanitize("sms send success, cancel sms reveiver"));
        this.context.unregisterReceiver(this.smsReceiver);
        this.smsReceiver = null;
      }
    } catch (IllegalArgumentException e) {
      Logger.error("QuickLoginHelper", LogSanitizer.sanitize("unregisterReceiver error" + e.getMessage()), e);
    }
  }

  public Bundle buildLoginBundle(LoginResult paramLoginResult, String paramString, boolean paramBoolean) {
    // The resolved account is kept raw for the web case and normalized for the SDK case; the
    // boolean picks which one is stored as accountName.
    String str1 = AccountUtils.resolveAccount(this.context, paramLoginResult.getMobilePhone());
    String str2 = normalizePhone(str1);
    String str3 = paramLoginResult.getTgc();
    String str4 = paramLoginResult.getIfSetPassword();
    // Falls back to the service token when no TGC is present, so the serviceToken key holds
    // whichever value exists.
    if (TextUtils.isEmpty(str3))
      str3 = paramLoginResult.getServiceToken();

    String str5 = paramLoginResult.getUserId();
    int i = Integer.valueOf(paramLoginResult.getSiteId()).intValue();
    String str6 = paramLoginResult.getCookie();
    String str7 = DeviceUtil.getDeviceId(this.context);
    String str8 = DeviceUtil.getDeviceType(this.context, DeviceUtil.getDeviceId(this.context));
    Bundle localBundle = new Bundle();
    if (paramBoolean) {
      localBundle.putBoolean("isUseSDK", true);
      localBundle.putBoolean("completed", true);
    }

    localBundle.putString("accountName", paramBoolean ? str2 : str1);
    localBundle.putString("serviceToken", str3);
    localBundle.putString("userId", str5);
    localBundle.putString("Cookie", str6);
    localBundle.putInt("siteId", i);
    localBundle.putString("deviceId", str7);
    localBundle.putString("deviceType", str8);
    localBundle.putString("", str4);
    // Stored so that getResultBundle returns this bundle later; setResultBundle can replace it.
    this.resultBundle = localBundle;

    return localBundle;
  }

  public SmsAuthRequest createSmsTask(String paramString1, String paramString2, int paramInt) {
    // Without a phone number the payload is just the auth code; with one it is the phone, a space
    // and the code, e.g. phone P and code C give "P C".
    String str = this.smsAuthCode;
    if (!TextUtils.isEmpty(this.phoneNumber)) {
      StringBuilder localStringBuilder = new StringBuilder().append(this.phoneNumber).append(" ");
      str = localStringBuilder.append(this.smsAuthCode).toString();
    }

    SmsAuthRequest localSmsAuthRequest = new SmsAuthRequest(this.context, paramString1, paramString2, str, null, paramInt);
    return localSmsAuthRequest;
  }

  public String getAccountName() {
    return this.accountName;
  }

  public void setResultBundle(Bundle paramBundle) {
    this.resultBundle = paramBundle;
  }

  public void scheduleTimeout(Handler paramHandler) {
    // Posts message 22 after 2000 ms; finishSmsAuth removes it, so it is delivered only if the SMS
    // flow has not finished by then.
    paramHandler.sendEmptyMessageDelayed(22, 2000L);
  }

  public void sendSmsCode(Handler paramHandler, String paramString, int paramInt, DownloadStateCache paramDownloadStateCache) {
    // Reloaded from the SMS cache on every send, overwriting any value set through setPhoneNumber.
    this.phoneNumber = SmsUtils.readSmsCache(this.context);

    this.smsAuthCode = SmsUtils.generateAuthCode();
    Logger.debug("smsAuthCode", "sms auth code generated");

    String str = SmsUtils.buildSmsMessage(this.context, this.smsAuthCode, paramString, paramInt);

    // The receiver reports through message 20 on the same Handler and stays registered until
    // cancelSmsReceiver runs from finishSmsAuth or onSmsTimeout.
    this.smsReceiver = SmsUtils.createSmsReceiver(paramHandler, 20);

    SmsUtils.registerSmsReceiver(this.context, this.smsReceiver);
    Message localMessage = paramHandler.obtainMessage(21);

    // When SMS is reported unsupported for paramInt, message 24 is posted and the send below is
    // still attempted; message 21 is handed to sendSms as its result message.
    if (!SmsUtils.isSmsSupported(this.context, paramInt))
    {
      paramHandler.obtainMessage(24).sendToTarget();
    }

    SmsUtils.sendSms(this.context, this.accountName, str, localMessage, paramInt, paramDownloadStateCache);
  }

  public void updateAccount(SmsAccessResult paramSmsAccessResult) {
    String str1 = paramSmsAccessResult.getSmsAccessCode();
    String str2 = paramSmsAccessResult.getSmsAccessCode2();

    // Prefers the first access code and uses the second only when the first is null or empty.
    this.accountName = (TextUtils.isEmpty(str1) ? str2 : str1);
  }

  public void setSmsAuthCode(String paramString) {
    this.smsAuthCode = paramString;
  }

  public String getSmsAuthCode() {
    return this.smsAuthCode;
  }

  public void finishSmsAuth(Handler paramHandler) {
    // The merged code is saved before the receiver is dropped and message 22 is removed, so the
    // pending timeout does not fire after completion.
    String str = mergeAuthCode(this.context, this.smsAuthCode);
    SmsUtils.saveSmsCode(this.context, str);
    cancelSmsReceiver();
    paramHandler.removeMessages(22);
  }

  public void setPhoneNumber(String paramString) {
    this.phoneNumber = paramString;
  }

  public void onSmsTimeout() {
    Logger.info("QuickLoginHelper", "sms send timeout, cancel sms reveiver");
    cancelSmsReceiver();
  }

  public Bundle getResultBundle() {
    return this.resultBundle;
  }
}
