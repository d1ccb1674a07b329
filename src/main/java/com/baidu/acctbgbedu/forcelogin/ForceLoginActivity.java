/*
 * Login/register screen. When a session already exists, it shows a loading panel and starts a
 * cloud data request with that session. onCreate reads the launch source from the action_from
 * extra. initViews wires the loading views and the retry button. onResume runs the network check
 * and session login, then starts a thread that rotates loading messages every five seconds while
 * running stays true. Helper Runnables in this package read and write its package-private fields.
 * finishWithResult and logoutUser are public ways to end the screen or log out.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.clouddata.CloudDataTask;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.main.bean.BgbCLoundInfo;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.selectionoperation.DomainActivity;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.event.IntEvent;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

/**
 * 强制登录
 */
public class ForceLoginActivity extends BaseActivity {

    /**
     * Stays false until the first onResume completes. After that, every resume runs the network
     * check even with no session.
     */
    private boolean hasResumed;

    /**
     * The last back press that only showed the exit toast. It starts at 0, so the first press
     * never exits.
     */
    private long lastBackPressTime = 0;

    /**
     * Launch source: 2 clears sign-up prefs in onCreate, 3 skips setResult, and 0 goes on to the
     * next screen in finishWithResult.
     */
    private int actionFrom = 0; // 启动来源

    private View loadingButton;

    View loadingView;

    TextView loadingMessage;

    String[] loadingMessages;

    /**
     * Ever-growing counter that MessageUpdateTask takes modulo the message count to pick the text.
     */
    int messageIndex = 0;

    /**
     * Loop flag for the polling thread. initViews sets it true and onDestroy sets it false, so the
     * thread stops after its current sleep.
     */
    boolean running = true;

    /**
     * Created at most once per activity and never reset, so later resumes start no second thread.
     */
    private Runnable messageTask = null;

    private Object lock = new Object();

    LinearLayout cloudView;

    private Handler handler;

    Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forcelogin_new;
    }

    @Override
    public void finish() {
        // Cleared before finishing, so a later LoginFailTask skips the cloud view through its null
        // check.
        cloudView = null;
        super.finish();

        BgbeduApplication.getInstance().flushLog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        actionFrom = intent.getIntExtra("action_from", 0);
        hasResumed = false;
        activity = this;
        handler = new Handler();

        // Launch source 2 wipes stored sign-up prefs and resets the saved group id to 0.
        if (actionFrom == 2) {
            //清空数据
            SignStore.getInstance(this).clearPrefs(this);
            BgbUserManager.saveGroupId(0);
        }

    }

    @Override
    protected void initViews() {
        running = true;
        loadingMessages = getResources().getStringArray(R.array.loading_msg);
        cloudView = (LinearLayout) findViewById(R.id.cloundview);
        loadingView = findViewById(R.id.afn_loading);
        loadingMessage = (TextView) findViewById(R.id.commom_loading_msg);
        loadingButton = findViewById(R.id.commom_loading_button);

        // The loading panel and cloud view appear only with a session and a cloud view in the
        // layout. Otherwise the panel is hidden.
        if (SessionUtils.isLoggedIn() && cloudView != null) {
            showLoading();
            cloudView.setVisibility(View.VISIBLE);
        } else {
            hideLoading();
        }

        // Retry only hides the loading panel and sends no new request.
        loadingButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        running = false;
    }

    /**
     * Takes a View so it fits an android:onClick handler. It logs the click to both trackers and
     * opens LoginActivity with request code 100.
     */
    public void gotoLogin(View view) {
        StatTracker.trackEvent("PageLoginClick");
        StatisticsService.getInstance().sendEvent(
                "loginclick", "act_id",
                Integer.valueOf(6044));

        startActivityForResult(new Intent(this, LoginActivity.class), 100);

    }

    /**
     * Same flow as gotoLogin, but passes open_type 11 and uses request code 200, so the two
     * results can be told apart.
     */
    public void gotoRegister(View view) {
        StatTracker.trackEvent("PageRegisterClick");
        StatisticsService.getInstance().sendEvent(
                "registerclick", "act_id",
                Integer.valueOf(6043));

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("open_type", 11);
        startActivityForResult(intent, 200);
    }

    /**
     * back键回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. A press at t=10000 shows the toast and stores
            // 10000. A press at 11500 is inside the window and exits. One at 12500 would toast
            // again and restart the window.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                // Subscribers receive IntEvent value 1, tagged with this class, before the screen
                // closes.
                EventBus.getDefault().post(
                        new IntEvent(activity.getClass(),
                                1));
                finish();
            } else {
                ToastFactory.fromContextResource(this, R.string.app_exit_tip,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            handled = true;
        }

        // Keys other than back go to the default handling.
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);

        // The first resume without a session skips the check. Every later resume, or any resume
        // while logged in, checks the network and tries the session login.
        if (hasResumed || SessionUtils.isLoggedIn()) {
            checkNetworkAndLogin();
        }

        if (SessionUtils.isLoggedIn()) {
            showLoading();
        } else {
            hideLoading();
        }

        hasResumed = true;

        // Rotation starts only if the loading view is visible now. showLoading posts its change
        // rather than applying it here.
        if (isLoadingShown()) {
            startMessageRotation();
        }
    }

    final void hideLoading() {
        AppHelper.postToMain(new HideLoadingTask(this));
    }

    private void showLoading() {
        AppHelper.postToMain(new ShowLoadingTask(this));
    }

    /**
     * 检查网络，并登录
     */
    private void checkNetworkAndLogin() {
        // 检查网络
        if (!NetworkUtils2.isNetworkAvailable(activity)) {

            String text = AppHelper.getString(R.string.no_network);
            ToastUtils.makeWrongToast(activity, text).show();

            // 跳转到首页，并关闭当前页面
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // 自动登录
        if (SessionUtils.isLoggedIn()) {
            loginWithSession(true, BgbCourseManager.getCourseId());
        }
    }

    /**
     * 使用当前账号会话请求数据
     */
    public void loginWithSession(boolean showLoading, String courseId) {

        SapiAccount session = SapiAccountManager.getInstance().getSession();

        // With no session, no request is made. Otherwise CloudDataTask runs on the shared thread
        // pool with the session's bduss and uid.
        if (session != null) {
            String bduss = session.bduss;
            String uid = session.uid;

            new CloudDataTask(activity, "all", bduss, courseId, uid)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"all"});
        }
    }

    private boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    private void startMessageRotation() {
        // Double-checked lock: the outer test avoids locking once the task exists, and the inner
        // test keeps two callers from starting two threads.
        if (messageTask == null) {
            synchronized (lock) {
                if (messageTask == null) {
                    messageTask = new MessagePollTask(this);
                    new Thread(messageTask).start();
                }
            }
        }
    }

    /**
     * 跳转到下一页
     */
    private void navigateAfterLogin() {
        // The first launch goes to DomainActivity, otherwise MainActivity; this screen finishes
        // either way.
        if (AppHelper.isFirstIn()) {
            startActivity(new Intent(this, DomainActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

    /**
     * 处理登录失败
     */
    private void handleLoginFailure() {

        // Recreates the handler if null, posts the failure toast, then hides the loading panel.
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new LoginFailTask(this));
        hideLoading();

    }

    /**
     * 设置返回结果并关闭页面
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("action_from", actionFrom);

        // Example: source 0 sets result 10 and navigates onward. Source 3 sets no result and just
        // finishes. Any other value sets result 10 and finishes.
        if (actionFrom != 3) {
            setResult(10, intent);
        }

        if (actionFrom == 0) {
            navigateAfterLogin();
        } else {
            finish();
        }
    }


    /**
     * 客户端自行退出百度账号
     */
    public void logoutUser() {
        // The failure UI runs first. Account, push and stored login data are cleared only while
        // the SAPI manager still reports a login.
        handleLoginFailure();

        //清除用户登录信息
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccountManager.getInstance().logout();
            KsPushServiceManager.register("", "");
            AppAccountManager.getInstance(activity).setLoggedIn(false);
            LoginPrefs.clearLoginInfo(activity);
            AppAccountManager.getInstance(activity).setAccountName("");

            BgbUserManager.clearUserInfo(new BgbCLoundInfo());
        }


    }


}
