/*
 * Builds the "mine" tab. onCreateView inflates the layout, binds the views and registers one
 * shared MineClickListener, then refreshes user and login state; onResume reloads the user and the
 * download count and starts a sync that runs one at a time. Most UI changes are posted as small
 * Runnable classes through TaskExecutor.post or AppHelper.postToMain. These runnables read this
 * fragment's fields (userInfo, loggedIn, taskCount and the view references), so those fields must
 * be set before the post. Network results return through callback classes such as InviteCallback,
 * ScoreCallback and QueryResultCallback, which write into the same fields.
 */
package com.baidu.acctbgbedu.main.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.main.bean.BgbUserInfo;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.main.widget.chapterexam.ExamRequestManager;
import com.baidu.acctbgbedu.storage.PathConstants;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.AskDialog;
import com.baidu.acctbgbedu.utils.FeedbackHelper;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.commonx.base.task.TaskExecutor;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.BaiduWallet;

public class MineFragment extends Fragment {
	/**
	 * Page URLs are read once at class load; each of these pages opens through openWebPage into
	 * SecondActivity.
	 */
	private static final String vipUrl = PageUrls.vipUrl();
	private static final String highLvsUrl = PageUrls.highLvsUrl();
	private static final String taskCenterUrl = PageUrls.taskCenterUrl();
	private static final String settingUrl = PageUrls.settingUrl();
	static final String cacheDir = PathConstants.cacheDir;

	/**
	 * The colours are resolved in a static block, so AppHelper must be able to read resources when
	 * this class is first loaded.
	 */
	static final int blackVipTextColor;
	static final int whiteVipTextColor;

	static {
		blackVipTextColor = AppHelper.getColor(R.color.mine_black_vip_text);
		whiteVipTextColor = AppHelper.getColor(R.color.mine_white_vip_text);
	}

	// The helpers' names for the VIP text colours: black while VIP, white otherwise.
	static final int enabledColor = blackVipTextColor;
	static final int disabledColor = whiteVipTextColor;

	private static final int maxHeaderHeight = AppHelper.dpToPx(210.0F);
	private static final int minHeaderHeight = AppHelper.dpToPx(146.0F);

	View topLayout;
	TextView invitationText;
	CircleImageView headImage;

	TextView vipText;
	TextView loginText;
	TextView usernameText;

	View vipBaodianView;
	TextView vipDaysText;
	TextView openVipText;
	View openVipBg;

	TextView myBaodianText;

	private View offlineView;
	View offlineRedDotView;
	TextView offlineSumText;

	private View taskView;
	View taskRedDot;

	View vipView;
	View taskRedDotView;

	View walletView;
	View bdLine2View;

	private View feedbackView;
	View feedbackRedDotView;

	private View settingView;
	View settingRedDotView;

	View loadingView;
	private View myBaodianView;
	private View highLevelView;
	private View highLevelRedDotView;

	// The helpers' names for the views above (set in bindViews).
	CircleImageView avatarView;
	TextView nameText;
	TextView loginPrompt;
	TextView vipButton;
	View vipHint;
	TextView scoreText;
	View newBadge;
	View taskDotView;
	View loadingLayout;
	View mineBackground;
	View headerView;
	View footerView;
	View upgradeView;
	View bottomView;
	/**
	 * The login state the layout runnables show; set in postUpdateLoginLayout.
	 */
	boolean loggedIn;

	/**
	 * Starts as true and is replaced from AppHelper.isShowVip in bindViews, before the login
	 * layout runnable is posted.
	 */
	boolean showVip = true;

	BgbUserInfo userInfo = null;

	private ExamRequestManager requestManager = new ExamRequestManager();
	/**
	 * Last count from countDownloads. QueryResultCallback compares a new count against it to
	 * decide on the offline dot, and UpdateCountRunnable displays it.
	 */
	int taskCount = 0;
	// 受邀请邀请码提交后，显示的信息
	String inviteMessage = "";
	Bitmap avatarBitmap = null;
	/**
	 * Set by startSync and cleared by SyncRunnable when its check is done, so one check runs at a time.
	 */
	boolean syncStarted = false;
	private View.OnClickListener clickListener = new MineClickListener(this);
	private boolean refreshPending;
	/**
	 * Keeps one count request in flight at a time. loadTaskCount sets it and
	 * QueryResultCallback.onSuccess clears it.
	 */
	boolean loadingTaskCount = false;

	/**
	 * Looks up every view, then copies the references into the alias fields the helper classes
	 * use, so both names point at the same objects. bindClickListeners must follow the lookups
	 * because it dereferences these fields.
	 */
	private void bindViews(View rootView) {
		topLayout = AppHelper.findView(rootView, R.id.fml_top_layout);

		invitationText = (TextView) AppHelper.findView(rootView, R.id.fml_invitation_text);

		headImage = (CircleImageView) AppHelper.findView(rootView, R.id.fml_head_image);
		vipText = (TextView) AppHelper.findView(rootView, R.id.fml_vip_text);
		loginText = (TextView) AppHelper.findView(rootView, R.id.fml_login);
		usernameText = (TextView) AppHelper.findView(rootView, R.id.fml_username);

		vipBaodianView = AppHelper.findView(rootView, R.id.fml_vip_baodian);
		vipDaysText = (TextView) AppHelper.findView(rootView, R.id.fml_vip_days_text);
		openVipText = (TextView) AppHelper.findView(rootView, R.id.fml_open_vip_text);
		openVipBg = AppHelper.findView(rootView, R.id.fml_open_vip_bg);

		myBaodianText = (TextView) AppHelper.findView(rootView, R.id.fml_my_baodian_text);

		offlineView = AppHelper.findView(rootView, R.id.fml_offline);
		offlineRedDotView = AppHelper.findView(rootView, R.id.fml_offline_red_dot);
		offlineSumText = (TextView) AppHelper.findView(rootView, R.id.fml_offline_sum);

		taskView = AppHelper.findView(rootView, R.id.fml_task);
		taskRedDot = AppHelper.findView(rootView, R.id.fml_task_red_dot);

		vipView = AppHelper.findView(rootView, R.id.fml_vip);
		taskRedDotView = AppHelper.findView(rootView, R.id.fml_vip_red_dot);

		walletView = AppHelper.findView(rootView, R.id.fml_bd_wallet);
		bdLine2View = AppHelper.findView(rootView, R.id.fml_bd_line2);

		feedbackView = AppHelper.findView(rootView, R.id.fml_feedback);
		feedbackRedDotView = AppHelper.findView(rootView, R.id.fml_feedback_red_dot);

		settingView = AppHelper.findView(rootView, R.id.fml_setting);
		settingRedDotView = AppHelper.findView(rootView, R.id.fml_setting_red_dot);

		loadingView = AppHelper.findView(rootView, R.id.fml_loading_view);
		myBaodianView = AppHelper.findView(rootView, R.id.fml_my_baodian);
		highLevelView = AppHelper.findView(rootView, R.id.fml_bd_high_level);
		highLevelRedDotView = AppHelper.findView(rootView, R.id.fml_bd_high_level_red_dot);

		avatarView = headImage;
		nameText = usernameText;
		loginPrompt = loginText;
		vipButton = vipText;
		vipHint = openVipBg;
		scoreText = myBaodianText;
		newBadge = invitationText;
		taskDotView = taskRedDot;
		loadingLayout = loadingView;
		mineBackground = topLayout;
		headerView = vipBaodianView;
		footerView = bdLine2View;
		upgradeView = highLevelView;
		bottomView = walletView;

		bindClickListeners();

		// 耗时操作挪到线程里去
		new InitCacheThread(this).start();
		// showVip is set before postUpdateLoginLayout so that the posted runnable sees the flag.
		showVip = AppHelper.isShowVip();
		postUpdateLoginLayout();
	}

	final void clearVipDot() {
		// Dot clearing is posted through TaskExecutor rather than done here.
		TaskExecutor.post(new ClearVipDotRunnable(this));
	}

	final void clearFeedbackDot() {
		TaskExecutor.post(new ClearFeedbackDotRunnable(this));
	}

	final void clearSettingDot() {
		TaskExecutor.post(new ClearSettingDotRunnable(this));
	}

	final void openVipPage() {
		// The click is recorded in both trackers, with act_id 6021 in the second, before the page
		// opens.
		StatTracker.trackEvent("ClickVipModelFromMine");
		StatisticsService.getInstance().sendEvent("buy", "act_id", Integer.valueOf(6021));

		openWebPage(vipUrl);
	}

	final void showInvitationDialog() {
		if (isLoggedIn()) {
			if (getActivity() != null) {
				// The dialog shows the stored inviteMessage, and InputSubmitListener receives the
				// entered code.
				AskDialog.postInvitationDelayed(inviteMessage, getActivity(), new InputSubmitListener(this));
			}
		}
		else {
			showLoginDialog();
		}
	}

	private void showLoginDialog() {
		if (getActivity() != null) {
			AskDialog dialog = new AskDialog(getActivity());

			dialog.showOneButtonDelayed("您还没有登录哦", "马上去登录", new LoginClickListener(this));
		}
	}

	final void openMyBaodianPage() {
		openWebPage(taskCenterUrl);
	}

	final void openFeedback() {
		if(getActivity()!=null){
			FeedbackHelper.openFeedback(getActivity(), "4", "http://app.example/?from=mineTab");
		}
	}

	final void openSettings() {
		StatTracker.trackEvent("SettingClick");
		openWebPage(settingUrl);
	}

	final void openWallet() {
		// Wallet login is checked separately from account login; without a wallet login, the app's
		// login flow starts instead.
		if (!BaiduWallet.getInstance().isLogin()) {
			gotoLogin();
		} else {
			BaiduWallet.getInstance().startWallet(this.getActivity());
		}
	}

	final void openHighLevelPage() {
		openWebPage(highLvsUrl);
	}

	final BgbUserInfo getUserInfo() {
		return BgbUserManager.getUserInfo();
	}

	final void animateScore(final int targetScore, final int scoreToReach) {
		TaskExecutor.post(new ScoreAnimRunnable(this, targetScore, scoreToReach));
	}

	private void runActivityClick(final int actId, final View.OnClickListener listener) {
		TaskExecutor.post(new ActivityClickRunnable(this, actId, listener));
	}

	private void showUserInfo(final BgbUserInfo info) {
		// Null info is ignored. Empty info is also dropped while vipText is still null (views not
		// yet bound); all other info is rendered by RefreshUserInfoRunnable.
		if (info == null) {
			return;
		}

		if (info.isEmpty() && vipText == null) {
			return;
		}

		TaskExecutor.post(new RefreshUserInfoRunnable(this, info));
	}

	private void showUsername(final String name) {
		TaskExecutor.post(new ShowMessageRunnable(this, name));
	}

	/**
	 * Static bridge that lets helper classes reach the private showUsername.
	 */
	static void showUsername(MineFragment fragment, String name) {
		fragment.showUsername(name);
	}

	/**
	 * Offers the gained score; its button plays the score animation.
	 */
	static void showScoreAddPopup(MineFragment fragment, int addScore, View.OnClickListener listener) {
		if (fragment.getActivity() != null) {
			new AskDialog(fragment.getActivity()).showOneButtonDelayed("恭喜获得" + addScore + "宝点", "领取", listener);
		}
	}

	final void updatePortrait(String url) {
		loadAvatar(url);
	}

	/**
	 * Shows the dots whose userInfo flag is set; HideRedDotsRunnable hides the others.
	 */
	final void refreshRedDots() {
		// Does nothing until userInfo is loaded and the views are bound, because offlineRedDotView
		// is null before bindViews.
		if (userInfo == null || offlineRedDotView == null) {
			return;
		}
		showDot(offlineRedDotView, userInfo.offlineRedDot);
		showDot(taskRedDot, userInfo.taskRedDot);
		showDot(taskRedDotView, userInfo.vipRedDot);
		showDot(settingRedDotView, userInfo.settingRedDot);
		showDot(feedbackRedDotView, userInfo.feedbackRedDot);
	}

	/**
	 * Only turns dots on; hiding them is left to HideRedDotsRunnable.
	 */
	private static void showDot(View dot, boolean show) {
		if (show) {
			dot.setVisibility(View.VISIBLE);
		}
	}

	final void loadAvatar(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		TaskExecutor.post(new LoadAvatarRunnable(this, url));
	}

	final void submitInviteCode(final String code) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		// An empty code shows a toast and returns before any tracking or request is made.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.makeWrongToastWithDuration(AppHelper.getAppContext(), "请输入有效的验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		StatTracker.trackEventWithLabel("InvideFriendNum", code);
		StatisticsService.getInstance().sendEvent("invide_friend", "act_id",
				Integer.valueOf(6013), "code", code);

		// The loading view is shown before the request; refreshInviteState hides it again through
		// hideViewAsync.
		showViewAsync();

		// The session token is sent only when logged in; otherwise null is passed.
		String bduss = null;
		if (isLoggedIn()) {
			bduss = SapiAccountManager.getInstance().getSession().bduss;
		}

		if (requestManager == null) {
			requestManager = new ExamRequestManager();
		}

		requestManager.requestExamWithAuth(code, bduss, 1, new InviteCallback(this));
	}

	private void openWebPage(String url) {
		if (getActivity() != null) {
			// The URL and two flags travel together in one Bundle stored under "bundle_info".
			Bundle bundle = new Bundle();
			bundle.putString("layout_web_url", url);
			bundle.putBoolean("forbidden_gestrue", true);
			bundle.putBoolean("back_key", false);

			Intent intent = new Intent(getActivity(), SecondActivity.class);
			intent.putExtra("bundle_info", bundle);
			startActivity(intent);
		}
	}

	private void postUpdateLoginLayout() {
		// The login state is captured when the runnable is posted, so the runnable shows the state
		// from that moment.
		loggedIn = isLoggedIn();
		AppHelper.postToMain(new UpdateLoginLayoutRunnable(this));
	}

	final void updateLoginUi() {
		postUpdateLoginLayout();
	}

	final void gotoLogin() {
		// Login can only start when the host is MainActivity; with any other host, nothing
		// happens.
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).gotoLogin("", "");
		}
	}

	/**
	 * 刷新用户登录状态
	 */

	private void refreshUserState() {
		// The flag and userInfo are updated before the activity check, so they change even when
		// the fragment is detached. Hiding dots and loading the count need an activity.
		refreshPending = false;
		userInfo = getUserInfo();

		if (getActivity() == null) {
			return;
		}

		postHideRedDots();
		loadTaskCount(false);
	}

	final void startSync() {
		// A second call while a sync runs is ignored; SyncRunnable clears the flag when its check
		// finishes.
		if (syncStarted) {
			return;
		}

		syncStarted = true;

		new SyncRunnable(this).start();
	}

	final void refreshLoginState() {
		refreshUserInfo();
		refreshVipData();
		refreshSessionInfo();
	}

	private void checkUserIdAndLogin() {
		// A session with no app user id makes MainActivity rerun onLoginSuccess. Its syncing flag
		// is set first, so repeated calls do not start the rerun twice.
		if (SapiAccountManager.getInstance().getSession() != null && TextUtils.isEmpty(BgbUserManager.getUserId())) {
			if (getActivity() != null && getActivity() instanceof MainActivity) {
				MainActivity mainActivity = (MainActivity) getActivity();

				if (!mainActivity.isSyncing()) {
					mainActivity.setSyncing(true);
					mainActivity.onLoginSuccess(true);
				}
			}
		}
	}

	private void refreshVipData() {
		if (requestManager != null && isLoggedIn()) {
			// The score request uses the current session token and type 4, and ScoreCallback
			// handles the result.
			requestManager.requestExam(SapiAccountManager.getInstance().getSession().bduss, 4, new ScoreCallback(this));
		}
	}

	final boolean isLoggedIn() {
		return SapiAccountManager.getInstance().isLogin();
	}

	private void bindClickListeners() {
		invitationText.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		loginText.setOnClickListener(clickListener);
		openVipText.setOnClickListener(clickListener);
		openVipBg.setOnClickListener(clickListener);
		offlineView.setOnClickListener(clickListener);
		taskView.setOnClickListener(clickListener);
		vipView.setOnClickListener(clickListener);
		walletView.setOnClickListener(clickListener);
		feedbackView.setOnClickListener(clickListener);
		settingView.setOnClickListener(clickListener);
		myBaodianView.setOnClickListener(clickListener);
		highLevelView.setOnClickListener(clickListener);
	}

	/**
	 * 更新邀请码状态
	 *
	 */
	final void updateInvitationVisibility() {
		// 259200000 ms is 3 × 24 × 3600 × 1000. For example, two days after the first open the
		// interval is below the limit, and with no user info the invitation entry shows.
		long intervalInMS = System.currentTimeMillis() - AppHelper.getFirstOpenTime();

		// 首次启动后3天内显示
		if (intervalInMS >= 259200000L) {
			invitationText.setVisibility(View.INVISIBLE);
		} else if (userInfo == null || userInfo.isEmpty()) {
			invitationText.setVisibility(View.VISIBLE);
		} else {
			if (userInfo.showInvitation) {
				invitationText.setVisibility(View.VISIBLE);
			} else {
				invitationText.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void refreshUserInfo() {
		if (isLoggedIn()) {
			// Reloads user info when it is missing or empty, then fills in the name and uid from
			// the session.
			if (userInfo == null || userInfo.isEmpty()) {
				userInfo = getUserInfo();

				SapiAccount session = SapiAccountManager.getInstance().getSession();

				if (session != null) {
					if (TextUtils.isEmpty(session.username)) {
						// getUserInfo must return an object here, because its fields are written
						// directly. The display name is used when the account username is empty.
						userInfo.username = session.displayname;
					} else {
						userInfo.username = session.username;
					}

					userInfo.userid = session.uid;
				}
			}

			showUserInfo(userInfo);
		} else {
			showLoggedOutState();
		}
	}

	final void refreshSessionInfo() {
		if (isLoggedIn()) {
			// The session user info is fetched only while logged in, and PortraitUploadCallback
			// handles it.
			SessionUtils.fetchUserInfo(new PortraitUploadCallback(this));
		}
	}

	private void showViewAsync() {
		TaskExecutor.post(new ShowViewRunnable(this));
	}

	final void hideViewAsync() {
		TaskExecutor.post(new HideViewRunnable(this));
	}

	/**
	 * The invite request is answered: the loading view goes.
	 */
	final void refreshInviteState() {
		hideViewAsync();
	}

	final void showLoggedOutState() {
		TaskExecutor.post(new ResetStatsRunnable(this));
	}

	private void postHideRedDots() {
		AppHelper.postToMain(new HideRedDotsRunnable(this));
	}

	final void showOfflineDot() {
		TaskExecutor.post(new ShowOfflineDotRunnable(this));
	}

	final void clearOfflineDot() {
		TaskExecutor.post(new ClearOfflineDotRunnable(this));
	}

	final void showFeedbackDot() {
		TaskExecutor.post(new ShowFeedbackDotRunnable(this));
	}

	public void refreshLoginStatus() {
		if (!isLoggedIn()) {
			showLoggedOutState();
		} else {
			refreshUserInfo();
		}
	}

	public void changeAvatar(Activity activity) {
		if (activity != null) {
			try {
				((MainActivity) getActivity()).openPortraitPopup((WebView) null, (H5Action) null);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			StatTracker.trackEvent("ClickChangeAvatarMine");
			StatisticsService.getInstance().sendEvent("change_avatar_mine", "act_id",
					Integer.valueOf(6068));
		}
	}

	public void loadTaskCount(boolean isOnlineRefresh) {
		// Returns while an earlier count request is pending.
		if (loadingTaskCount) {
			return;
		}

		loadingTaskCount = true;

		if (requestManager == null) {
			requestManager = new ExamRequestManager();
		}

		// Count request type 3. QueryResultCallback shows the offline dot on a change only when
		// isOnlineRefresh is true.
		requestManager.countDownloads(3, new QueryResultCallback(this, isOnlineRefresh));
	}

	public void loadUser() {
		new LoadUserThread(this).start();
	}

	public void clearTaskDot() {
		TaskExecutor.post(new ClearTaskDotRunnable(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mine_layout, null);
		// bindViews must come first because the refresh calls after it post runnables that use the
		// bound views.
		bindViews(rootView);

		refreshUserState();
		refreshLoginStatus();

		checkUserIdAndLogin();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user reloads on its own thread, then the count loads and the sync starts; each of
		// the last two returns at once if one is already running.
		loadUser();

		loadTaskCount(false);
		startSync();
	}

}
