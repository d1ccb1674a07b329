/*
 * Fills a row of up to five asset slots on the home screen from a config response. bindAssets
 * hides the container and rebuilds two tables from the user block through updateAssetValues:
 * display text and red-dot flags, both keyed by link_addr. It then binds each configured item, in
 * order, to the slot with the same index, looking up the item's text and dot by its link_addr.
 * bindAssetItem shows or hides each value layout. Only binds after the first one animate those
 * changes, because firstAnimated is cleared at the end of every bindAssets.
 */
package com.baidu.home;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.baidu.home.prefs.HomePrefs;
import com.baidu.home.datamodel.HomeCfgResponseNew;
import com.baidu.paysdk.storage.PayPrefs;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AssetSection extends HomeSection {
	final WalletHomeActivityNew activity;

	/**
	 * Filled by the constructor in the order of mAssetItemIds, so slot i is the view for
	 * mAssetItemIds[i]; bindAssets never binds more items than this length.
	 */
	private ViewGroup[] mAssetItems = new ViewGroup[5];
	/**
	 * True until the first bindAssets finishes; while it is true, values appear or vanish without
	 * the scale and collapse animations.
	 */
	private boolean firstAnimated = true;
	/**
	 * Replaced in the constructor by the "wallet_home_none" string; a value equal to it is
	 * highlighted without the second colour.
	 */
	private String emptyString = "";
	/**
	 * Display text keyed by link_addr strings such as String.valueOf(32L); it is cleared and
	 * rebuilt on every bind.
	 */
	private final Map mValues = new HashMap();
	/**
	 * link_addr keys whose slot shows the red dot; it is rebuilt alongside mValues.
	 */
	private final Set mRedDots = new HashSet() ;
	private final String[] mAssetItemIds = {"wallet_home_asset_balance",
			"wallet_home_asset_bankcard","wallet_home_asset_score","wallet_home_asset_discount","wallet_home_asset_history"} ;

	public AssetSection(WalletHomeActivityNew activity, Context mAct, ViewGroup v) {
		super(activity, mAct, v);
		this.activity = activity;

		for(int i = 0 ; i < mAssetItemIds.length;i++){

			// A slot whose id is not found under v stays null.
			mAssetItems[i] = (ViewGroup)v.findViewById(ResUtils.id(getContext(),mAssetItemIds[i]));
		}
		
		emptyString = ResUtils.getString(getContext(), "wallet_home_none");
	}
	
	/**
	 * Falls back to def for null, empty or non-numeric text: with def 0, "12" gives 12 and "abc"
	 * gives 0, after printing the stack trace.
	 */
	private long parseLongOrDefault(String string, long def) {
		long result = def;
		if (!TextUtils.isEmpty(string)) {
			try {
				result = Long.valueOf(string);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A non-empty value shows the value layout and an empty or null one hides it. Animation runs
	 * only when visibility actually flips, so rebinding a visible slot with new text just replaces
	 * the text.
	 */
	private void bindAssetItem(ViewGroup item, String title, String value, boolean big, boolean reddot) {
		View titleView = item.findViewById(ResUtils.id(getContext(), "wallet_home_asset_title_layout"));
		View valueLayout = item.findViewById(ResUtils.id(getContext(), "wallet_home_asset_value_layout"));
		TextView t = (TextView) item.findViewById(ResUtils.id(getContext(), "wallet_home_asset_title"));
		View rd = item.findViewById(ResUtils.id(getContext(), "wallet_home_asset_point"));
		TextView v = (TextView) item.findViewById(ResUtils.id(getContext(), "wallet_home_asset_value"));
		TextView bg = (TextView) item.findViewById(ResUtils.id(getContext(), "wallet_home_asset_value_bg"));
		t.setText(title);

		int visibility = View.VISIBLE;

		if (!reddot) {
			visibility = View.GONE;
		}
		rd.setVisibility(visibility);
		boolean anim = false;

		if (!TextUtils.isEmpty(value)) {

			String highlightColor = "bd_wallet_home_text_highlight_dark";
			// big passes the sizes 34 and 19 to the highlighter, and non-big slots pass 0 for
			// both.
			v.setText(TextHighlighter.highlight(getContext(), value, highlightColor, value.equals(emptyString) ? null : highlightColor, big ? 34 : 0, big ? 19 : 0));
			if (valueLayout.getVisibility() != View.VISIBLE) {
				valueLayout.setVisibility(View.VISIBLE);

				if (big) {// big item. set bg text
					// A single space sized 34, the same size as a big value, set as the background
					// text of big slots.
					SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
					ssb.setSpan(new AbsoluteSizeSpan(34, true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					bg.setText(ssb);
				} else {
					bg.setText(null);
				}

				// start show anim

				if (!firstAnimated) {
					anim = true;
					ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

					animation.setDuration(500);
					valueLayout.startAnimation(animation);
				}
			}

		} else {
			if (valueLayout.getVisibility() == View.VISIBLE) {
				valueLayout.setVisibility(View.GONE);
				// start dismiss anim
				if (!firstAnimated) {
					anim = true;

					ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

					animation.setDuration(500);
					valueLayout.startAnimation(animation);
				}
			}

		}
		// Whenever either scale ran, the title view also gets a 500 ms CollapseAnimation starting
		// from its current top.
		if (anim) {
			CollapseAnimation v2 = new CollapseAnimation(titleView, titleView.getTop());
			v2.setDuration(500);
			titleView.startAnimation(v2);
		}

	}

	/**
	 * Both tables are cleared first, so a null user or one whose is_login is not "1" ends with no
	 * values and no dots, and every slot's value hides.
	 */
	private void updateAssetValues(HomeCfgResponseNew.User user) {
		if (!mValues.isEmpty()) {
			mValues.clear();
		}
		if (mRedDots != null) {
			mRedDots.clear();
		}
		
		if (user == null || !"1".equals(user.is_login)) {
			return;
		}
		
		// When assets are shown, each key first gets a default and later data overrides it.
		// Balance defaults to "0" and the card slot to a bind prompt. The other three default to
		// emptyString. For example, bind_card_num 2 replaces the prompt with the formatted card
		// count.
		if (!PayPrefs.isAssetHidden(getContext())) {
			mValues.put(String.valueOf(32L), "0");
			mValues.put(String.valueOf(4L), ResUtils.getString(getContext(), "wallet_home_bindcard"));
			mValues.put(String.valueOf(256L), emptyString);
			mValues.put(String.valueOf(64L), emptyString);
			mValues.put(String.valueOf(16L), emptyString);
			if (user.balance != null && user.balance.hasCanAmount()) {
				mValues.put(String.valueOf(32L),String.format(ResUtils.getString(getContext(), "bd_wallet_yuan"),StringUtils.fen2Yuan(user.balance.getCanAmount())));
				LogUtil.d("initConfigData. time = " + user.balance.recv_create_time + ", old time = " + HomePrefs.getRecvCreateTime(getContext()));
				// Balance gets a red dot when the server's recv_create_time is non-empty and
				// differs from the stored one.
				if (!TextUtils.isEmpty(user.balance.recv_create_time) && !HomePrefs.getRecvCreateTime(getContext()).equals(user.balance.recv_create_time)) {
					mRedDots.add(String.valueOf(32L));
				}
			}
			
			if (user.score != null && user.score.hasScore()) {
				mValues.put(String.valueOf(256L), String.format(ResUtils.getString(getContext(), "wallet_score_dian"), user.score.score_num));
			}
			
			if (user.bind_card_num > 0) {
				mValues.put(String.valueOf(4L), String.format(ResUtils.getString(getContext(), "wallet_card_num"), user.bind_card_num));
			}
			
			if (user.coupon != null) {
				
				// A non-numeric count parses to 0, so that coupon slot keeps emptyString.
				long couponcnt = parseLongOrDefault(user.coupon.coupon_count, 0);
				if (couponcnt > 0) {
					mValues.put(String.valueOf(64L), String.format(ResUtils.getString(getContext(), "wallet_home_coupon_canuse"), couponcnt));
					
					// The dot needs the stored coupon time to be numerically smaller than the
					// server's: stored "100" and server "150" gives a dot, and an unparsable
					// stored time counts as 0.
					if (TextUtils.isEmpty(user.coupon.coupon_time)) {
						// no coupon time, nothing to mark
					} else if (parseLongOrDefault(HomePrefs.getCouponTime(getContext()), 0) < parseLongOrDefault(user.coupon.coupon_time, 0)) {
						// need red dot
						mRedDots.add(String.valueOf(64L));
					}
				}
			}
			
			if (user.transation != null) {
				long receivables = parseLongOrDefault(user.transation.receivebale_count, 0);
				long transactions = parseLongOrDefault(user.transation.transation_count, 0);
				// Receivables win: with receivables 1 and transactions 5, the slot shows the
				// receivable string, not the count.
				if (receivables > 0) {
					mValues.put(String.valueOf(16L), ResUtils.getString(getContext(),"wallet_home_receiveble"));
				} else if (transactions > 0) {
					mValues.put(String.valueOf(16L),String.format(ResUtils.getString(getContext(),"wallet_home_bi"), transactions));
				}
			}
		} else {
			// When assets are hidden no values are put, so every value layout hides, but red dots
			// follow the same rules as the shown branch.
			if (user.balance != null && user.balance.hasCanAmount()) {
				LogUtil.d("initConfigData. time = " + user.balance.recv_create_time + ", old time = " + HomePrefs.getRecvCreateTime(getContext()));
				if (!TextUtils.isEmpty(user.balance.recv_create_time) && !HomePrefs.getRecvCreateTime(getContext()).equals(user.balance.recv_create_time)) {
					mRedDots.add(String.valueOf(32L));
				}
			}
			if (user.coupon != null) {
				
				long couponcnt = parseLongOrDefault(user.coupon.coupon_count, 0);
				if (couponcnt > 0 && !TextUtils.isEmpty(user.coupon.coupon_time)) {
					if (parseLongOrDefault(HomePrefs.getCouponTime(getContext()), 0) < parseLongOrDefault(user.coupon.coupon_time, 0)) {
						// need red dot
						mRedDots.add(String.valueOf(64L));
					}
				}
			}
		}
	}

	public void bindAssets(HomeCfgResponseNew config) {
		// Hidden first so the section stays hidden when the config is invalid or assets has no
		// data.
		this.getContainer().setVisibility(View.GONE);
		if (!isResponseValid(config)) {
			return;
		}
		HomeCfgResponseNew.User user = config.user;

		updateAssetValues(user);

		HomeCfgResponseNew.Category assets = config.assets;
		if (!hasData(assets)) {
			return;
		}

		this.getContainer().setVisibility(View.VISIBLE);
		// Only the first group's list is used. Items past the fifth are ignored, and when there
		// are fewer items the remaining slots keep their previous binding. The first two slots use
		// the big style.
		HomeCfgResponseNew.Item[] items = assets.data[0].list;
		for (int i = 0; i < items.length && i < mAssetItems.length; i++) {
			bindAssetItem(mAssetItems[i], items[i].name, (String) mValues.get(items[i].link_addr), i < 2, mRedDots.contains(items[i].link_addr));
			// This section is the click listener, and each slot carries its item as its tag.
			mAssetItems[i].setTag(items[i]);
			mAssetItems[i].setOnClickListener(this);
		}

		// Any later bind animates visibility changes.
		firstAnimated = false;
	}
}
