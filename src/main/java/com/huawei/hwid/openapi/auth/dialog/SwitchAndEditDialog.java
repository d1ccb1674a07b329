/*
 * Shows a dialog for choosing or editing game sub-accounts. In switch mode (isSwitch true) rows
 * carry a radio mark and back cannot close the dialog; in edit mode rows carry edit icons and back
 * opens a new switch-mode dialog. The constructor posts the cached account list to a
 * DialogHandler, or shows a loading dialog and fetches the list through SubAcctCallback. A login
 * runs through goIntoAccount, GoIntoAccountCallback for sub-accounts, then loadGameAcctInfo and
 * GameAcctInfoCallback. Report starts are closed by reportSwitchStatus and reportLoginStatus.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwid.openapi.entity.GameSubAcct;
import com.huawei.hwid.openapi.auth.AccountManager;
import com.huawei.hwid.openapi.result.ResultUtils;
import com.huawei.hwid.openapi.HwIdUtils;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.datatype.ReportData;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtils;
import com.huawei.hwid.openapi.quicklogin.util.report.ReportManager;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;
import com.huawei.hwid.openapi.quicklogin.ui.widget.LoadingDialog;
import com.huawei.hwid.openapi.request.AuthorizeLauncher;
import com.huawei.hwid.openapi.request.gamesubacct.AuthGameSubAcctRequestHandle;
import com.huawei.hwid.openapi.request.gamesubacct.GameAcctInfoRequest;
import com.huawei.hwid.openapi.request.gamesubacct.GameSubAcctListRequest;

import java.util.HashMap;
import java.util.Map;

public class SwitchAndEditDialog extends BaseDialog {
    /**
     * goIntoAccount replaces this with a fresh instance, and the callbacks hide or dismiss
     * whichever instance the field holds when they finish.
     */
    LoadingDialog loadingDialog = null;

    ListView subAcctListView = null;

    RelativeLayout footerLayout = null;

    ImageView dividerLine = null;

    ImageView settingButton = null;

    /**
     * 添加帐号
     */
    ImageView addButton = null;

    ImageView addButtonHidden = null;

    /**
     * 返回
     */
    ImageView backButton = null;

    private TextView switchText = null;

    /**
     * 登录帐号
     */
    GameSubAcct currentUser = null;

    /**
     * The constructor and SubAcctCallback both post the account map here as a what-0 message.
     */
    Handler handler = null;

    /**
     * 切换或管理帐号
     */
    boolean isSwitch = true;

    /**
     * Row whose radio mark is on in switch mode; DialogHandler sets it to the index whose user ID
     * matches the stored userID.
     */
    int selectedIndex = 0;

    /**
     * Entry count of the last rendered list, set by DialogHandler.
     */
    int accountCount = 0;

    AccountManager accountManager = null;

    AccountListAdapter accountAdapter = null;

    public SwitchAndEditDialog(Activity activity, AccountManager accountManager, boolean isSwitch) {
        super(activity);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(ResourceUtils.getLayoutId(this.activity, "xh_switch_edit_dialog"));

        // 设置orientation detector
        orientationDetector = new OrientationDetector(this, this.activity, 3);
        if (orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
        this.isSwitch = isSwitch;
        this.accountManager = accountManager;
        handler = new DialogHandler(this);
        loadingDialog = new LoadingDialog(this.activity, null);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(this.activity.getResources().getString(
                ResourceUtils.getStringId(this.activity, "xh_is_loading")));
        initCurrentUser();

        // 没有缓存的帐号列表时从服务端获取
        if (accountManager.getAccounts().isEmpty()) {
            // Only the fetch path shows the loading dialog first. Both paths end in the same
            // handler message, so the rendering code is shared.
            loadingDialog.show();
            loadSubAccounts();
        } else {
            Map map = new HashMap();
            map.put("list", accountManager.getAccounts());
            handler.sendMessage(handler.obtainMessage(0, map));
        }
    }

    /**
     * Caps the list height only for long lists: more than 3 accounts get 150 dp in landscape, and
     * more than 5 get 250 dp in portrait. Shorter lists wrap their content, and any other
     * orientation leaves the list untouched.
     */
    void adjustListHeight(Context context) {
        if (subAcctListView != null && dividerLine != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams para = subAcctListView.getLayoutParams();
                // 获取手机屏幕的密度,将dip转成PX
                float scale = context.getResources().getDisplayMetrics().density;

                // A null account list counts as short. The count comes from the account manager,
                // not the adapter.
                if (accountManager.getAccounts() == null || accountManager.getAccounts().size() <= 3) {
                    if (QuickLoginConfig.getInstance().isSubAcctEnabled()) {
                        dividerLine.setVisibility(View.VISIBLE);
                    } else {
                        dividerLine.setVisibility(View.GONE);
                    }
                    para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0,
                    // 150 * 2.0 + 0.5 = 300.5 becomes 300; at density 1.75, 262.5 + 0.5 = 263.
                    para.height = (int) (150 * scale + 0.5f);
                }
                subAcctListView.setLayoutParams(para);
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams para = subAcctListView.getLayoutParams();
                // 获取手机屏幕的密度,将dip转成PX
                float scale = context.getResources().getDisplayMetrics().density;

                if (accountManager.getAccounts() == null || accountManager.getAccounts().size() <= 5) {
                    if (QuickLoginConfig.getInstance().isSubAcctEnabled()) {
                        dividerLine.setVisibility(View.VISIBLE);
                    } else {
                        dividerLine.setVisibility(View.GONE);
                    }
                    para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Same rounding as landscape: at density 1.5, 250 * 1.5 + 0.5 = 375.5 becomes
                    // 375.
                    para.height = (int) (250 * scale + 0.5f);
                }
                subAcctListView.setLayoutParams(para);
            }
        }
    }

    /**
     * Closes the report opened by loadGameAcctInfo. A null bundle, a success and a failure each
     * fill error code, account ID and result differently. The failure case takes its result text
     * from the bundle's err_info entry.
     */
    void reportLoginStatus(Bundle bundle, String userName) {
        // 上报登录
        ReportData data = new ReportData(activity.getApplicationContext(), "106");
        data.setTime(System.currentTimeMillis());
        if (bundle == null) {
            data.setErrorCode("0123456789");
            data.setAccountId("no_user");
            data.setResult("error");
        } else if (ResultUtils.isSuccess(bundle)) {
            data.setTime(System.currentTimeMillis());
            data.setErrorCode("");
            data.setAccountId(userName);
            data.setResult("success");
        } else {
            data.setErrorCode(String.valueOf(ResultUtils.getErrorCode(bundle)));
            data.setAccountId("no_user");
            data.setResult(bundle.getString("err_info"));
        }

        // 上报登录
        ReportManager.getInstance().reportEnd(activity.getApplicationContext(), data);
    }

    /**
     * Closes the report opened in goIntoAccount. Unlike the login report, the account ID is the
     * sub-account's display name on both success and failure.
     */
    void reportSwitchStatus(GameSubAcct gameSubAcct, Bundle bundle) {
        // 上报切换游戏子帐号
        ReportData data = new ReportData(activity.getApplicationContext(), "121");
        // 上报切换游戏子帐号
        data.setTime(System.currentTimeMillis());
        if (bundle == null) {
            data.setErrorCode("0123456789");
            data.setAccountId("no_user");
            data.setResult("error");
        } else if (ResultUtils.isSuccess(bundle)) {
            data.setErrorCode("");
            data.setAccountId(gameSubAcct.getDisplayName());
            data.setResult("success");
        } else {
            data.setErrorCode(String.valueOf(ResultUtils.getErrorCode(bundle)));
            data.setAccountId(gameSubAcct.getDisplayName());
            data.setResult(bundle.getString("err_info"));
        }
        ReportManager.getInstance().reportEnd(activity.getApplicationContext(), data);
    }

    /**
     * Starts a login behind a fresh loading dialog. The default account skips the switch request
     * and loads account info with the stored default account info. A sub-account is first
     * authorized through AuthGameSubAcctRequestHandle, and GoIntoAccountCallback continues on
     * success.
     */
    void goIntoAccount(GameSubAcct subAcct, boolean isDefault) {
        Logger.info("SwitchAndEditActivity", "come into goIntoThisAccount");
        loadingDialog = new LoadingDialog(activity, null);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(activity.getResources().getString(ResourceUtils.getStringId(activity, "xh_is_loading")));
        loadingDialog.show();
        // The value from QuickLoginConfig.getUserId() is kept as appId and is the key for the
        // stored account info read below.
        String appId = QuickLoginConfig.getInstance().getUserId();
        if (isDefault) {
            loadGameAcctInfo(HwIdUtils.getAccountInfo(activity, appId, "default", null));
        } else {
            // 上报切换游戏子帐号
            ReportData reportData = new ReportData(activity.getApplicationContext(), "121");
            ReportManager.getInstance().reportStart(activity.getApplicationContext(), reportData);
            String userId = (String) userInfo.get("userID");
            GoIntoAccountCallback accCallback = new GoIntoAccountCallback(this, subAcct);
            new AuthGameSubAcctRequestHandle().authGameSubAcct(activity.getApplicationContext(),
                    HwIdUtils.getAccountInfo(activity, appId, "default", null), userId, appId,
                    subAcct.getUserId(), activity.getPackageName(), accCallback);
        }
    }

    /**
     * Opens the login report and requests account info for the given ID. GameAcctInfoCallback
     * saves the result, closes the report and dismisses the loading dialog.
     */
    final void loadGameAcctInfo(String guestUserId) {
        Logger.info("SwitchAndEditActivity", "come into getGameAcctUserInfo");
        // 上报取账号信息
        ReportData reportData = new ReportData(activity.getApplicationContext(), "106");
        ReportManager.getInstance().reportStart(activity.getApplicationContext(), reportData);
        AuthorizeLauncher.startAuthorize(activity, new GameAcctInfoRequest(guestUserId), new GameAcctInfoCallback(
                this, guestUserId));
    }

    private void initCurrentUser() {
        // userInfo is read only after initBase has run, and the logged copy passes through
        // LogSanitizer.
        initBase();
        Logger.info(
                "SwitchAndEditActivity",
                "come into SwitchAndEditActivity isSwitch:" + isSwitch + ",defaultUser:"
                        + (userInfo == null ? "" : LogSanitizer.sanitize(userInfo.toString(), true)));
        currentUser = new GameSubAcct();
        currentUser.setDisplayName((String) userInfo.get("userName"));
        currentUser.setUserId((String) userInfo.get("userID"));

    }

    /**
     * Sets the content view again and looks up every view, so each DialogHandler message starts
     * from a fresh layout, and it must run before any use of the view fields. The title text
     * depends on the mode, and the back button is shown only in edit mode.
     */
    final void initViews() {
        setContentView(ResourceUtils.getLayoutId(activity, "xh_switch_edit_dialog"));
        // 添加帐号
        addButton = (ImageView) findViewById(ResourceUtils.getViewId(activity, "setting_plus"));
        // 添加帐号
        addButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, "xh_ic_add"));
        // 添加帐号
        addButton.setOnTouchListener(new AddAccountTouchListener(this, addButton));

        // 添加帐号
        addButtonHidden = (ImageView) findViewById(ResourceUtils.getViewId(activity, "setting_plus_hind"));
        // 添加帐号
        addButtonHidden.setBackgroundResource(ResourceUtils.getDrawableId(activity, "xh_ic_add"));
        // 添加帐号
        addButtonHidden.setOnTouchListener(new AddAccountTouchListener(this, addButtonHidden));
        addButtonHidden.setVisibility(View.GONE);

        footerLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(activity, "switch_footer2"));
        // The footer gets its touch listener only when sub-accounts are enabled; otherwise it
        // keeps its layout visibility and has no listener.
        if (QuickLoginConfig.getInstance().isSubAcctEnabled()) {
            footerLayout.setVisibility(View.VISIBLE);
            footerLayout.setOnTouchListener(new FooterTouchListener(this));
        }
        dividerLine = (ImageView) findViewById(ResourceUtils.getViewId(activity, "divide_line1_switch"));

        // 切换帐号
        switchText = (TextView) findViewById(ResourceUtils.getViewId(activity, "text_switch"));
        // 切换帐号
        switchText.setText(ResourceUtils.getStringId(activity, (isSwitch ? "xh_switch_user" : "xh_edit_user")));
        // 返回
        backButton = (ImageView) findViewById(ResourceUtils.getViewId(activity, "xh_back"));
        // 返回
        backButton.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        // 返回
        backButton.setOnTouchListener(new BackButtonTouchListener(this));

        settingButton = (ImageView) findViewById(ResourceUtils.getViewId(activity, "setting"));
        settingButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, "xh_setting"));
        settingButton.setOnTouchListener(new SettingButtonTouchListener(this));

        subAcctListView = (ListView) findViewById(ResourceUtils.getViewId(activity, "list_sub_acc"));
        subAcctListView.setOnItemClickListener(new SwitchItemClickListener(this));
    }

    /**
     * Requests the sub-account list with the stored default account info, the userID from userInfo
     * and the configured ID; SubAcctCallback handles the reply.
     */
    private void loadSubAccounts() {
        // 获取所有游戏子帐号
        Logger.info("SwitchAndEditActivity", "come into getAllSubAcct");
        String appId = QuickLoginConfig.getInstance().getUserId();
        String userId = (String) userInfo.get("userID");

        AuthorizeLauncher.startAuthorize(
                activity,
                new GameSubAcctListRequest(HwIdUtils.getAccountInfo(activity, appId, "default", null),
                 userId, appId), new SubAcctCallback(this));
    }

    /**
     * Null or blank names come back unchanged. Otherwise the limit is 12 characters in edit mode
     * and 8 in switch mode, and longer names are cut and followed by "...". For example,
     * "abcdefghij" becomes "abcdefgh..." in switch mode and stays whole in edit mode.
     */
    protected String formatDisplayName(String displayName) {
        // 超长的名称截断并加省略号
        if (displayName != null && !"".equals(displayName.trim())) {
            int displayLength = 12;
            if (isSwitch) {
                displayLength = 9 - 1;
            }
            if (displayName.length() > displayLength) {
                displayName = displayName.substring(0, displayLength) + "...";
            }
        }

        return displayName;
    }

    @Override
    public void onBackPressed() {
        Logger.info("SwitchAndEditActivity", "onBackPressed,isSwitch:" + isSwitch);
        // In edit mode back dismisses this dialog and opens a new switch-mode one through the
        // account manager. In switch mode it only shows a toast, and the dialog stays open since
        // super is not called.
        if (!isSwitch) {
            dismiss();
            accountManager.showDialog(new SwitchAndEditDialog(activity, accountManager, true));
        } else {
            accountManager.showToast(ResourceUtils.getStringId(activity, "xh_select_subaccount_login"));
        }
    }

}
