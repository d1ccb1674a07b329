/*
 * Sets up the app's third-party services when the process starts. MyApplication.onCreate calls
 * startup, which does these steps in order: it applies the channel, but only in the main process;
 * it registers the login share listeners; it configures the account SDK; it starts HTTP
 * monitoring; it initialises the wallet; and it creates the push service. ShareReceiver can call
 * initSapi again after startup. There are two static references to the application: instance, set
 * here in the constructor, and the parent's getAppInstance value, set in onCreate.
 */
package com.baidu.acctbgbedu.application.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.statistics.ChannelUpdater;
import com.baidu.acctbgbedu.widget.sapi.SapiEnvironment;
import com.baidu.acctbgbedu.widget.sapi.activity.SapiWalletLoginListener;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.matt.APPMonitor.APPMonitor;
import com.baidu.matt.appm.biguo.HttpMonitor;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.api.BaiduWallet;

public class BgbeduApplication extends MyApplication {

    /**
     * Assigned in the constructor, so it is available before onCreate has run.
     */
    private static BgbeduApplication instance;

    public BgbeduApplication() {
        instance = this;
    }

    public static BgbeduApplication getInstance() {
        return instance;
    }

    /**
     * Each listener keeps a reference to this application. The receive listener calls initSapi
     * again whenever a share arrives.
     */
    private void registerShareListeners() {
        SapiAccountManager.registerSilentShareListener(new SilentShareListener(BgbeduApplication.this));
        SapiAccountManager.registerReceiveShareListener(new ShareReceiver(BgbeduApplication.this));
    }

    /**
     * This is package-private so ShareReceiver can call it. Every call repeats each step: it
     * builds a new configuration, initialises the account manager, registers and starts the HTTP
     * monitor, and initialises the wallet.
     */
    final void initSapi() {
        SapiConfiguration configuration = new SapiConfiguration.
                Builder(BgbeduApplication.this)
                .setProductLineInfo("bgb", "YOUR_SAPI_APP_ID", "YOUR_SAPI_APP_SIGN_KEY")
                .fastLoginSupport(FastLoginFeature.TX_QQ_WEBVIEW, FastLoginFeature.SINA_WEIBO_WEBVIEW, FastLoginFeature.TX_WEIXIN_SSO)
                .setRuntimeEnvironment(SapiEnvironment.RUNTIME_ENVIRONMENT)
                .wxAppID("YOUR_WEIXIN_APP_ID")
                .setSocialBindType(BindType.BIND_MOBILE)
                .registMode(RegistMode.FAST)
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON))
                .initialShareStrategy(LoginShareStrategy.CHOICE)
                .skin("file:///android_asset/sapi_theme/style.css")
                .debug(true).build();
        // The account manager is initialised before the wallet, which is given a login listener
        // built on this application.
        SapiAccountManager.getInstance().init(configuration);
        initMonitor();

        SapiWalletLoginListener walletListener = new SapiWalletLoginListener(BgbeduApplication.this);
        BaiduWallet.getInstance().initWallet(walletListener,this);
    }

    private void initNoop() {
    }


    private void initUtils() {
        ChannelUpdater.applyChannel(this.getApplicationContext());
    }

    private void initMonitor() {
        APPMonitor.registerHttpMonitor(HttpMonitor.class);
        APPMonitor.start(this.getApplicationContext());
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running app processes. It returns "" when that
        // list is null or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    @Override
    public void startup() {
        initNoop();
        // Only the process whose name equals the package name applies the channel. An empty name
        // from getProcessName fails the comparison, so that process skips initUtils too.
        if (getPackageName().equals(getProcessName(BgbeduApplication.this))) {
            initUtils();
        }
        registerShareListeners();
        initSapi();
        // The version code is passed as text. Any exception from push setup is printed and
        // swallowed, so startup still returns normally.
        try {
            KsPushServiceManager.create(this, "YOUR_PUSH_APP_ID", String.valueOf(com.baidu.acctbgbedu.utils.AppVersion.getVersionCode()), com.baidu.acctbgbedu.utils.AppVersion.getVersionName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only asks StatisticsService to stop on pause; nothing is written here.
     */
    public void flushLog() {
        StatisticsService.getInstance().setStopOnPause();
    }
}
