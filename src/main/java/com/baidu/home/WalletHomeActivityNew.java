/*
 * Hosts the wallet home screen, made of asset, paycode and service sections plus a shading tip.
 * onCreate builds the views and shows a config read from a cached service.cfg or the bundled
 * asset. Each onResume requests a fresh config and sends the fingerprints of cached blocks. A
 * response is merged into mConfig, validated, stored and rendered by updateViews, and a failure
 * falls back to the cached config. updateViews relies on initViews having created the sections.
 */
package com.baidu.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.home.beans.WalletHomeBean;
import com.baidu.home.beans.WalletHomeBeanFactory;
import com.baidu.home.datamodel.HomeCfgResponseNew;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginBeanActivity;
import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;
import com.baidu.wallet.core.utils.FileCopyUtils;
import com.baidu.wallet.core.utils.JsonUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.json.JSONException;

public class WalletHomeActivityNew extends PluginBeanActivity {
	private AssetSection mAssetSection;

	private PaycodeSection mPaycodeSection;
	private ServiceSection mServiceSection;

	private ScrollView mContent;
	private TextView mShading;
	TextView mTopgap;
	/**
	 * The current merged config; it stays null until a cached config parses or a response arrives.
	 */
	HomeCfgResponseNew mConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("WalletHomeActivityNew", "onCreate.");
		setContentView(ResUtils.layout(mAct, "wallet_home_main_new"));
		initActionBar();
		initViews();
		// In plugin builds the plugin config request is attempted, and any exception is printed so
		// the screen still loads.
		if (BeanConstants.IS_WALLET_PLUGIN) {
			try {
				PluginUpgradeUtils.getInstance().getPluginConfigFromServer(mAct, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		loadCachedConfig();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on every resume, before the config request.
		BeanConstants.mHasHomePage = false;
		requestHomeConfig();
	}

	@Override
	public void onDestroy() {
		// Removes beans registered under the same tag requestHomeConfig passes to the factory.
		BeanManager.getInstance().removeAllBeans("WalletHomeActivityNew");
		super.onDestroy();
	}

	private void initActionBar() {
		super.initHomeActionBar("ebpay_bd_my_wallet");
		BdActionBar mBdActionBar = (BdActionBar) findViewById(ResUtils.id(mAct, "bdactionbar"));
		mBdActionBar.setRightImgZone2NotifyText(ResUtils.getString(mAct, "wallet_home_safe_pay"));
		mBdActionBar.setRightImgZone2OnClickListener(new SafePayClickListener(this));

	}

	private void initViews() {
		ViewGroup paycode = (ViewGroup) findViewById(ResUtils.id(mAct, "wallet_home_paycode_layout"));
		ViewGroup service = (ViewGroup) findViewById(ResUtils.id(mAct, "wallet_home_service_layout"));
		ViewGroup asset = (ViewGroup) findViewById(ResUtils.id(mAct, "wallet_home_asset_layout"));
		mAssetSection = new AssetSection(this, mAct, asset);
		mPaycodeSection = new PaycodeSection(this, mAct, paycode);
		mServiceSection = new ServiceSection(this, mAct, service);
		mShading = (TextView) this.findViewById(ResUtils.id(mAct, "wallet_home_shading"));
		mContent = (ScrollView) this.findViewById(ResUtils.id(mAct, "wallet_home_content"));
		mTopgap = (TextView) this.findViewById(ResUtils.id(mAct, "wallet_home_topgap"));
		findViewById(ResUtils.id(mAct, "wallet_home_feedback")).setOnClickListener(new FeedbackClickListener(this));

	}

	private void loadCachedConfig() {
		// A file in the cache directory takes precedence; otherwise the bundled asset of the same
		// name is read.
		File config = new File(mAct.getCacheDir() + "/service.cfg");
		InputStream in = null;
		Reader rd = null;
		try {
			if (config.exists() && config.isFile()) {
				rd = new FileReader(config);
			} else {
				// No cached file; fall back to the default config in assets.
				in = mAct.getAssets().open("service.cfg");
				rd = new InputStreamReader(in);
			}
			String content = FileCopyUtils.copyToString(rd);
			// Empty content, or a read or parse error, leaves mConfig at its previous value.
			if (!TextUtils.isEmpty(content))
				mConfig = JsonUtils.fromJson(content, HomeCfgResponseNew.class);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {

			// Reader and stream are closed separately so a failure closing one does not skip the
			// other.
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Renders only if some config exists; otherwise the sections keep their layout defaults
		// until a response arrives.
		if (mConfig != null) {
			mConfig.combineResponse(mAct, mConfig);

			updateViews();
		}

	}

	private void requestHomeConfig() {
		WalletHomeBean bean = (WalletHomeBean) WalletHomeBeanFactory.getInstance().getBean(mAct, WalletHomeBeanFactory.BEAN_ID_HOME_CFG,
				"WalletHomeActivityNew");
		// A fingerprint is sent only for a block with a non-empty one, and none are sent before
		// any config has loaded.
		if (mConfig != null) {
			if (mConfig.paycode != null && !TextUtils.isEmpty(mConfig.paycode.fingerprint)) {
				bean.setPaycodeFingerprint(mConfig.paycode.fingerprint);
			}
			if (mConfig.banner != null && !TextUtils.isEmpty(mConfig.banner.fingerprint)) {
				bean.setBannerFingerprint(mConfig.banner.fingerprint);
			}
			if (mConfig.assets != null && !TextUtils.isEmpty(mConfig.assets.fingerprint)) {
				bean.setAssetsFingerprint(mConfig.assets.fingerprint);
			}
			if (mConfig.sdk_life != null && !TextUtils.isEmpty(mConfig.sdk_life.fingerprint)) {
				bean.setSdkLifeFingerprint(mConfig.sdk_life.fingerprint);
			}
		}
		// Results come back through handleResponse or handleFailure.
		bean.setResponseCallback(this);
		bean.execBean();

	}

	@Override
	public void handleFailure(int requestId, int code, String desc) {
		// Without a valid config the cache is reloaded, which re-renders only if it parses;
		// otherwise the current config is redrawn.
		if (mConfig == null || !mConfig.checkResponseValidity()) {
			LogUtil.d("WalletHomeActivityNew", "handleResponse. return.");
			loadCachedConfig();
			return;
		}
		updateViews();
	}

	@Override
	public void handleResponse(int requestId, Object responseObject, String desc) {
		// A response is merged into the existing config rather than replacing it.
		if (mConfig != null) {
			mConfig.combineResponse(mAct, (HomeCfgResponseNew) responseObject);
		} else {
			mConfig = (HomeCfgResponseNew) responseObject;
		}
		// An invalid merged config is handled as a failure with code -1.
		if (mConfig == null || !mConfig.checkResponseValidity()) {
			LogUtil.d("WalletHomeActivityNew", "handleResponse. return.");
			this.handleFailure(requestId, -1, "");
			return;
		}
		// Persisted through storeResponse before rendering.
		mConfig.storeResponse(mAct);
		updateViews();
	}

	private void updateViews() {
		// Missing assets are filled from the bundled service.cfg, and a null config is passed to
		// each section unchanged.
		if (mConfig != null && mConfig.assets == null) {
			mConfig.assets = loadAssetsFromConfig(mAct);
		}
		mAssetSection.bindAssets(mConfig);
		mPaycodeSection.bindPaycode(mConfig);
		mServiceSection.bindServices(mConfig);

		String text = ResUtils.getString(mAct, "wallet_home_shading_tip_default");
		// The days tip needs both days and unit to be non-empty; the unit is appended after the
		// formatted days string, otherwise the default tip is shown.
		boolean hasText = mConfig != null && mConfig.user != null && mConfig.user.alive != null && !TextUtils.isEmpty(mConfig.user.alive.days)
				&& !TextUtils.isEmpty(mConfig.user.alive.unit);
		if (hasText) {
			text = String.format(ResUtils.getString(mAct, "wallet_home_shading_tip_days"), mConfig.user.alive.days) + mConfig.user.alive.unit;

		}
		mShading.setText(TextHighlighter.highlight(mAct, text, "bd_wallet_home_text_highlight_dark", null, 0, 0));
	}

	@Override
	public boolean onBackPressed() {
		// The cache flag is set before the base back handling runs.
		PayDataCache.getInstance().setmPpHome(true);
		return super.onBackPressed();
	}

	/**
	 * Always reads the bundled asset and ignores the cache file; it returns null on any read or
	 * parse failure, or when the parsed config has no assets.
	 */
	private HomeCfgResponseNew.Category loadAssetsFromConfig(Context context) {
		InputStream in = null;
		Reader rd = null;
		HomeCfgResponseNew result = null;
		try {
			in = context.getAssets().open("service.cfg");
			rd = new InputStreamReader(in);
			String content = FileCopyUtils.copyToString(rd);
			if (!TextUtils.isEmpty(content))
				result = JsonUtils.fromJson(content, HomeCfgResponseNew.class);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {

			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result != null ? result.assets : null;
	}

}
