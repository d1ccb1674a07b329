/*
 * Connects the wallet SDK's login hooks to the account SDK session. Through this listener the
 * wallet asks whether a user is signed in and requests the session token and a map of account
 * fields. It also starts login and web pages here. startLogin configures the account SDK once,
 * from the wallet's debug environment, before opening LoginActivity. Wallet error 5003 and a null
 * login-change map both clear the saved login data and log out of both SDKs.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.SapiConfiguration.Builder;
import com.baidu.sapi2.SapiConfiguration.SmsLoginConfig;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.paysdk.ui.LightappBrowseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SapiWalletLoginListener implements IWalletListener {
    Context context;
    /**
     * Null until initSdk first runs. Being non-null is what stops the account SDK from being
     * configured again.
     */
    private Domain domain;

    public SapiWalletLoginListener(Context context) {
        this.context = context;
    }

    /**
     * Asks the account service for the stoken of one site, read back from the returned map by site
     * name. It returns null when the service is missing, when the call returns no map, or when it
     * throws; the exception is only logged.
     */
    private String getStoken(String site) {
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        SapiAccountService sapiAccountService = SapiAccountManager.getInstance().getAccountService();
        if (sapiAccountService != null) {
            List<String> sites = new LinkedList();
            sites.add(site);
            TplStokenCallback tplStokenCallback = new TplStokenCallback(this);
            try {
                Map<String, String> ret = sapiAccountService.getTplStoken(tplStokenCallback, bduss, sites);
                if (ret != null) {
                    return ret.get(site);
                }
            } catch (Exception e) {
                LogUtil.d("Login", "STOKEN exception" + e);
            }
        }
        return null;
    }

    private void initSdk() {
        // Any environment other than QA or RD, compared case-insensitively and including null,
        // selects the online domain with debug off. QA and RD also turn debug on.
        if (this.domain == null) {
            boolean isDebug;
            this.domain = Domain.DOMAIN_ONLINE;
            String out = DebugConfig.getInstance(this.context).getEnvironment();
            if ("QA".equalsIgnoreCase(out)) {
                this.domain = Domain.DOMAIN_QA;
                isDebug = true;
            } else if ("RD".equalsIgnoreCase(out)) {
                this.domain = Domain.DOMAIN_RD;
                isDebug = true;
            } else {
                isDebug = false;
            }
            // Configures the SDK in one step: fixed product line values, the chosen domain, mobile
            // binding for social login, login sharing disabled, all SMS login switches on,
            // configurable layout on, and the derived debug flag.
            SapiConfiguration sapiConfiguration = new Builder(this.context).setProductLineInfo("licaiapp", "YOUR_APP_ID", "YOUR_APP_SIGN_KEY").setRuntimeEnvironment(this.domain).setSocialBindType(BindType.BIND_MOBILE).initialShareStrategy(LoginShareStrategy.DISABLED).smsLoginConfig(new SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON)).configurableViewLayout(Switch.ON).debug(isDebug).build();
            SapiAccountManager.getInstance().init(sapiConfiguration);
        }
    }

    @Override
    public int getLoginType() {
        return 0;
    }

    public void startLogin(ILoginBackListener listener, String openType) {
        initSdk();
        // The back listener is handed over through a static field on LoginActivity, so only the
        // most recent caller's listener is held.
        LoginActivity.loginListener = listener;
        Intent locationIntent = new Intent(this.context, LoginActivity.class);
        locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // openType is added only when it is non-null. login() passes null, so a plain login
        // carries no loginType extra.
        if (openType != null) {
            locationIntent.putExtra("loginType", openType);
        }
        this.context.startActivity(locationIntent);
    }

    @Override
    public void login(ILoginBackListener listener) {
        startLogin(listener, null);
    }

    @Override
    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    @Override
    public String getLoginToken() {
        if (SapiAccountManager.getInstance().isLogin()) {
            return SapiAccountManager.getInstance().getSession("bduss");
        }
        return "";
    }

    @Override
    public String getLoginStoken(String key) {
        return null;
    }

    @Override
    public Map getLoginData(String key) {
        // Returns null when nobody is signed in. Otherwise the map uses pass_ keys, with the
        // account type fixed to "0" and the stoken fetched for the given key, which may be null.
        Map<String, String> resultMap = null;
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
            resultMap = new HashMap();
            resultMap.put("pass_bduss", sapiAccount.bduss);
            resultMap.put("pass_account_type", "0");
            resultMap.put("pass_display_name", sapiAccount.displayname);
            resultMap.put("pass_uid", sapiAccount.uid);
            resultMap.put("pass_stoken", getStoken(key));
        }
        return resultMap;
    }

    @Override
    public void handlerWalletError(int error) {
        LogUtil.logd("handlerWalletError=" + error);
        LogUtil.traces();
        // Only error 5003 triggers logout; every other code is only logged.
        if (error == 5003) {
            LoginPrefs.clearLoginInfo(this.context);
            SapiAccountManager.getInstance().logout();
            AccountManager.getInstance(this.context).logout();
        }
    }

    @Override
    public boolean realizeStartPage() {
        return false;
    }

    @Override
    public void onLoginChanaged(Context context, Map loginMap) {
        // A null map is treated as a logout: the saved prefs and both SDK sessions are cleared, as
        // for error 5003.
        if (loginMap == null) {
            LoginPrefs.clearLoginInfo(context);
            SapiAccountManager.getInstance().logout();
            AccountManager.getInstance(context).logout();
            return;
        }
        String bduss = (String) loginMap.get("pass_bduss");
        String username = (String) loginMap.get("pass_display_name");
        // Otherwise the uid, user name and bduss are saved with a trailing 0. The account SDK
        // session itself is not changed here.
        LoginPrefs.saveLoginInfo(context, (String) loginMap.get("pass_uid"), (String) loginMap.get("pass_user_name"), bduss, 0);
    }

    @Override
    public void startPage(String url) {
        LogUtil.d("Demo. startPage. url = " + url);
        // Opens the URL in the wallet's light app browser under the extra jump_url. NEW_TASK is
        // set because the context may not be an activity.
        Intent bdWalletWapActivity = new Intent(this.context, LightappBrowseActivity.class);
        bdWalletWapActivity.putExtra("jump_url", url);
        bdWalletWapActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(bdWalletWapActivity);
    }
}
