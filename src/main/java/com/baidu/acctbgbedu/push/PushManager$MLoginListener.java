package com.baidu.acctbgbedu.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.acctbgbedu.push.sdk.TokenProvider;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity$ILoginListener;
import com.baidu.commonx.base.prefs.SAPrefs;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * Registers push for the logged-in account's uid after a login succeeds.
 */
class PushManager$MLoginListener implements LoginActivity$ILoginListener {

    private Context context;

    /**
     * Needs a non-empty token and uid. Registration runs on every successful login, and the uid is
     * then stored under both "push_bduss" and "push_uid".
     */
    @Override
    public void onLoginSuccess() {
        String token = TokenProvider.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            if (account != null) {
                String uid = account.uid;
                if (!TextUtils.isEmpty(uid)) {
                    String lastBduss = SAPrefs.getInstance(context, "bgbaccountant").getString("push_bduss", "");
                    String lastUid = SAPrefs.getInstance(context, "bgbaccountant").getString("push_uid", "");
                    if (!TextUtils.isEmpty(lastBduss)) {
                        if (!account.uid.equals(lastBduss) && !uid.equals(lastUid)) {
                            KsPushServiceManager.register(account.uid, "");
                        }
                    }
                    KsPushServiceManager.register(account.uid, "");
                    SAPrefs.getInstance(context, "bgbaccountant").putString("push_bduss",
                            account.uid);
                    SAPrefs.getInstance(context, "bgbaccountant").putString("push_uid",
                            uid);
                }
            }
        }
    }
}
