/*
 * Turns the server's check-in reply into listener callbacks and local state. Network errors and
 * empty bodies fail at once; a non-empty body goes to ResponseParser, whose work ends in
 * handleResponse. On code 0 it stores the streak length, today's day of month and the server time,
 * marks the user as signed and reports success; code 3 reports the antispam array; any other code
 * reports the server message. Both ResultCallback methods clear SignPresenter's busy flag so the
 * next tap may send again.
 */
package com.baidu.acctbgbedu.signup.dialog.presenter;

import android.text.TextUtils;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.signup.data.SignState;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ResultCallback;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 签到请求的回调，解析服务端返回结果
 */

class SignResponseHandler implements ResultCallback {
    final SignPresenter presenter;
    final SignResultListener listener;

    SignResponseHandler(SignPresenter presenter, SignResultListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onError(Object what) {
        // A transport error always reports the net_error string and frees the busy flag.
        String failMsg = AppHelper.getString(R.string.net_error);
        this.listener.onFailure(failMsg);
        SignPresenter.requesting.set(false);
    }

    @Override
    public void onSuccess(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            new ResponseParser(this, responseString).start();
        } else {
            // An empty body counts as a server outage.
            String failMsg = AppHelper.getString(R.string.server_out);
            this.listener.onFailure(failMsg);
        }
        SignPresenter.requesting.set(false);
    }


    /**
     * Empty input is ignored without any callback. A missing "status" object, or a missing "data"
     * object on codes 0 and 3, throws inside the try and ends in onFailure with sign_failed2.
     */
    final void handleResponse(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            //  签到返回值解析
            try {
                JSONObject resObj = new JSONObject(responseString);
                JSONObject status = resObj.optJSONObject("status");
                JSONObject data = resObj.optJSONObject("data");


                int errCode = status.optInt("code");
                String errMsg = status.optString("msg");

                if (errCode == 0) {
                    // Example: {"status":{"code":0},"data":{"sign_days":4}} stores 4 as the streak
                    // and, with no "time", the current epoch seconds as the last sign time.
                    int continueDays = data.optInt("sign_days", 0);
                    String currTime = data.optString("time", System.currentTimeMillis() / 1000 + "");
                    SignStore sr = SignStore.getInstance(AppHelper.getAppContext());
                    sr.setContinueDays(continueDays);
                    // Example: signing on the 14th of a month stores 14 as the total.
                    sr.setTotalDays(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));// 记录当月的日期
                    sr.saveToPrefs(AppHelper.getAppContext());
                    BgbUserManager.saveLastSignTime(currTime + "");
                    // 修改了签到标志位
                    BgbUserManager.saveUserIsSigned(true); // 签到成功
                    this.listener.onSuccess();
                } else if (3 == errCode) {
                    // Code 3 passes every antispam entry, in order, to onAntiSpam; without the
                    // array the server message is reported as a failure.
                    JSONArray antispamArr = data.optJSONArray("antispam");
                    if (antispamArr != null && JSONObject.NULL != antispamArr) {
                        Object[] objects = new Object[antispamArr.length()];
                        for (int i = 0; i < antispamArr.length(); i++) {
                            objects[i] = antispamArr.get(i);
                        }
                        this.listener.onAntiSpam(objects);
                    } else {
                        this.listener.onFailure(errMsg + "");
                    }
                } else {
                    // A message saying the user has already signed in stores HISTORY_SIGNED as the
                    // type before the failure is reported.
                    if (!TextUtils.isEmpty(errMsg) && errMsg.contains("签过到")) {
                        SignStore.getInstance(AppHelper.getAppContext()).
                                setType(SignState.HISTORY_SIGNED.getCode()).saveToPrefs(AppHelper.getAppContext());
                    }
                    this.listener.onFailure(errMsg + "");
                }
            } catch (JSONException e) {
                String failMsg = AppHelper.getString(R.string.sign_failed2);
                this.listener.onFailure(failMsg);
            } catch (Throwable e) {
                String failMsg = AppHelper.getString(R.string.sign_failed2);
                this.listener.onFailure(failMsg);
            }
        }
    }
}
