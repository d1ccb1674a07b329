/*
 * Receives the sign-info response and parses it on a new background thread. For status code 0 it
 * stores the returned status in SignStore, passes sign_tip to ThingsStorage and the streak to
 * BgbUserManager, then reports success. The ActionCallback is therefore called from that
 * background thread.
 */
package com.baidu.acctbgbedu.signup.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.signup.data.SignState;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.signup.dialog.view.storage.ThingsStorage;
import com.baidu.acctbgbedu.signup.fragment.ActionCallback;
import com.baidu.acctbgbedu.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignResponseHandler implements ResultCallback{
    final SignRequester requester;
    final ActionCallback callback;
    final Context context;

    SignResponseHandler(SignRequester requester, ActionCallback callback, Context context) {
        this.requester = requester;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(Object e) {
        callback.onFailure();
        SignRequester.requesting.set(false);
    }

    @Override
    public void onSuccess(String result) {
        // An empty body releases the flag but calls neither callback method.
        if (!TextUtils.isEmpty(result)) {
            new Thread(new SignResponseRunnable(this, result)).start();
        } else {
            // 空响应时也要释放请求标记，否则之后无法再次请求
            SignRequester.requesting.set(false);
        }
    }

    final void handleResponse(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            boolean isNull = (resultObject == null) || (JSONObject.NULL == resultObject);
            if (isNull) {
                return;
            }
            JSONObject statusObject = resultObject.optJSONObject("status");
            JSONObject dataObject = resultObject.optJSONObject("data");
            // Without a status object the method returns silently with no callback, though
            // SignResponseRunnable still releases the flag.
            if ((statusObject == null) || (JSONObject.NULL == statusObject)) {
                return;
            }
            // A missing code counts as -1, a failure. Example:
            // {"status":{"code":0},"data":{"continue_days":3,"type":2}} stores type 2 and 3 days
            // with empty tip and button text, then saves "3" as the sign count.
            if (statusObject.optInt("code", -1) == 0) {
                SignStore store = SignStore.getInstance(context);

                // If data is absent, dataObject is null and this call throws; the final catch
                // turns that into a failure.
                String tips = dataObject.optString("tips", "");
                String buttonText = dataObject.optString("group_tips", "");
                int continueDays = dataObject.optInt("continue_days", 0);
                int type = dataObject.optInt("type", SignState.NO_HISTORY.getCode());
                String sign_tip = dataObject.optString("sign_tip",  "");
                store.setType(type).setContinueDays(continueDays)
                        .setTip(tips).setButtonText(buttonText).saveToPrefs(context);
                ThingsStorage.setThings(sign_tip);
                BgbUserManager.saveUserSignNum(continueDays+"");
                callback.onSuccess();
            } else {
                callback.onFailure("暂时连接不到服务器");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("暂时连接不到服务器");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("暂时连接不到服务器");
        }
    }
}
