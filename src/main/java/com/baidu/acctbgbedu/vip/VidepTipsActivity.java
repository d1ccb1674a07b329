/*
 * Shows a full-screen, landscape tip page: an unlock line built from the passed point count, a
 * back icon and back key that close it, and a fourth text that opens the VIP web page in
 * SecondActivity. Intent extras are read in onCreate before the base class runs, and page pause
 * and resume are reported to StatTracker.
 */
package com.baidu.acctbgbedu.vip;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.slidingback.SlidingBaseActivity;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

public class VidepTipsActivity extends SlidingBaseActivity implements View.OnClickListener {

	private RelativeLayout bottomView;

	private TextView contentThree;
	private ImageView backView;
	private TextView contentFour;

	private String videoVipId;
	private String unlockText = "宝点解锁";
	private String baodianCount;

	@Override
	protected int getLayoutId() {
		LogUtils.logVerbose("VidepTipsActivity", "VidepTipsActivitygetLayoutId");
		return R.layout.video_vip_tips;
	}

	@Override
	protected void initData() {
		LogUtils.logVerbose("VidepTipsActivity", "VidepTipsActivityinitViews");
		// findview

		contentThree = (TextView) findViewById(R.id.conent_textview_three);
		contentFour = (TextView) findViewById(R.id.conent_textview_four);

		bottomView = (RelativeLayout) findViewById(R.id.vip_tip_bottom_view);
		backView = (ImageView) findViewById(R.id.vip_knowledge_back);
		backView.setOnClickListener(this);
		contentFour.setOnClickListener(this);

		// With a count of 5 the text becomes 5个宝点解锁; an empty or missing count leaves the default.
		if (!TextUtils.isEmpty(baodianCount)) {
			unlockText = baodianCount + "个" + unlockText;
		}
		contentThree.setText(unlockText);
	}

	public void openVipPage() {
		String url = PageUrls.vipPageUrl();
		Intent intent = new Intent(this, SecondActivity.class);
		Bundle bundle = new Bundle();
		// SecondActivity receives the URL and flags inside a nested bundle under bundle_info, the
		// same key this activity reads its own extras from.
		bundle.putString("layout_web_url", url);

		bundle.putBoolean("forbidden_gestrue", true);
		bundle.putBoolean("back_key", false);
		intent.putExtra("bundle_info", bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_knowledge_back:
			finish();
			break;
		case R.id.conent_textview_four:
			openVipPage();
			// The tip closes after starting the VIP page, so back from that page does not return
			// here.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LogUtils.logVerbose("VidepTipsActivity", "VidepTipsActivityonCreate");
		// Extras are read before super.onCreate so the fields are set before the base class runs;
		// requestWindowFeature also has to come before any content is added to the window.
		Bundle bundle = getIntent().getBundleExtra("bundle_info");
		videoVipId = bundle.getString("video_vip_id", "");
		baodianCount = bundle.getString("baodian_count", "");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			// Back finishes the activity and consumes the event; other keys go to the base class.
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatTracker.onPagePause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.logVerbose("VidepTipsActivity", "VidepTipsActivityonResume");
		StatTracker.onPageResume(this);
	}
}
