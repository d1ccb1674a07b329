/*
 * Loads the signed-in user's account profile from the server and stores it locally. A caller
 * builds the task with an activity, a type and a token, then runs it. doInBackground only checks
 * the token. onPostExecute, on the UI thread, sends the request, and AccountInfoCallback hands the
 * reply back to parseAccountResponse or notifyLoginStatus. Logout and refresh calls go to the
 * activity passed in.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.bean.BgbCLoundInfo;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoTask extends AsyncTask<String, Void, String> {
    String type;
    private String authToken;
    Activity activity;

    public AccountInfoTask(Activity activity, String type, String token) {
        this.type = type;
        authToken = token;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // Returns an empty string when the token is missing and the type otherwise. onPostExecute
        // only passes this value to super, so the request is sent in both cases.
        if (TextUtils.isEmpty(authToken)) {
            return "";
        }
        return type;
    }

    public void fetchAccountInfo() {
        // The request carries one parameter, this task's type. Its reply goes to a callback that
        // keeps a reference back to this task.
        NetworkTask cloudDataTask = new NetworkTask(ConfigKeys.primaryConfigKey, "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        AccountInfoCallback callback = new AccountInfoCallback(this);
        cloudDataTask.setResponseHandler(callback);
        cloudDataTask.setParams(params);
        RequestDispatcher requestDispatcher = new RequestDispatcher(cloudDataTask);
        requestDispatcher.dispatch();
    }

    @Override
    protected void onPostExecute(String token) {
        // 请求用户账户信息
        fetchAccountInfo();
        super.onPostExecute(token);
    }

    public void parseAccountResponse(String type, String result) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(result)) {
            try {
                JSONObject sRootObj = new JSONObject(result);
                // optString turns a nested object into its JSON text, so data may arrive either as
                // an object or as a string holding JSON. A missing data field gives an empty
                // string, which fails to parse and lands in the catch.
                String dataString = sRootObj.optString("data", "");
                JSONObject sDataObj = new JSONObject(dataString);
                String infoString = sDataObj.optString("accountInfo", "");
                if (!TextUtils.isEmpty(infoString)) {
                    saveAccountInfo(infoString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only MainActivity and SecondActivity react. Any other activity, or null, makes this a no-op.
     */
    public void notifyLoginStatus(boolean logined) {
        if (activity != null) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).logoutAndClear(logined);
            } else if (activity instanceof SecondActivity) {
                ((SecondActivity) activity).logoutUser(logined);
            }
        }
    }

    public void saveAccountInfo(String content) {
        try {
            JSONArray contentArray = new JSONArray(content);
            // accountInfo is a JSON array and only its first element is read. An empty array saves
            // nothing.
            if (contentArray.length() > 0) {
                JSONObject userInfoContent = contentArray.getJSONObject(0);
                BgbCLoundInfo userInfo = new BgbCLoundInfo();
                // The user id comes from the local account manager, not from the reply.
                userInfo.userId = AppAccountManager.getInstance().getUid();
                userInfo.userName = userInfoContent.optString("username", "");
                userInfo.vipExpireTs = userInfoContent.optString("vip_expire_ts", "");
                userInfo.code = userInfoContent.optString("code", "");
                // Counters default to "0" and flags to false, so a reply missing fields still
                // saves a full record. For example, {"username":"a"} stores score "0" and isVip
                // false.
                userInfo.score = userInfoContent.optString("score", "0");
                userInfo.mobile = userInfoContent.optString("mobile", "");
                userInfo.email = userInfoContent.optString("email", "");
                userInfo.signDays = userInfoContent.optString("sign_days", "0");
                userInfo.lastSignTs = userInfoContent.optString("last_sign_ts", "");
                userInfo.isVip = userInfoContent.optBoolean("is_vip", false);
                userInfo.remainvipDays = userInfoContent.optInt("remain_vip_days", 0);
                userInfo.appRecord = userInfoContent.optString("apprecord", "");
                userInfo.bigAvartarUrl = userInfoContent.optString("big_avartar_url", "");
                userInfo.isSigned = userInfoContent.optBoolean("today_sign", false);
                userInfo.groupId = userInfoContent.optInt("group_id", 0);
                BgbUserManager.saveUserInfo(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
