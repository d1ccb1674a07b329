/*
 * Provides a WebView for the app's H5 pages. The one-argument constructor applies
 * configureSettings, which turns on JavaScript, file and content access, storage and a tagged user
 * agent. Both constructors clear the cache when the app's version code has risen. Other code
 * pushes JavaScript through loadUrl, and notifyPageEnter calls page hooks only while the view is
 * not destroyed. destroy sets the destroyed flag, and it also clears a static framework field that
 * the class looks up by reflection when it loads.
 */
package com.baidu.acctbgbedu.h5interface;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.utils.AppVersion;
import com.baidu.acctbgbedu.utils.LogUtils;

import java.lang.reflect.Field;

public class H5WebView extends WebView {

	private static Field configCallbackField;
	static {
		try {
			Class framerClass = Class.forName("android.webkit.BrowserFrame");
			configCallbackField = framerClass
					.getDeclaredField("sConfigCallback");
			configCallbackField.setAccessible(true);
		} catch (Exception ignore) {
		}
	}
	
    public static int maxSize = 256;
	public Handler handler = new WebDataHandler(H5WebView.this);
	private boolean destroyed = false;

	public H5WebView(Context context) {
		super(context);
		destroyed = false;
		setVerticalScrollBarEnabled(false);
		requestFocusFromTouch();
		this.context = context;
		this.requestFocus();
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// save and cache
        WebSettings webSetting = this.getSettings();
        // Settings are configured with the application context, so the cache and database
        // directories do not depend on the activity passed in.
        this.configureSettings(BgbeduApplication.getAppInstance().getApplicationContext(), webSetting);
		clearCacheIfUpgraded();
	}

	public H5WebView(Context context, AttributeSet attrs) {
		// This constructor does not call configureSettings, so a view inflated from layout keeps
		// the default WebSettings unless someone configures it.
		super(context, attrs);
		destroyed = false;
		this.context = context;
		clearCacheIfUpgraded();
	}
	
	private void clearCacheIfUpgraded() {
		final int nowVersion = AppVersion.getVersionCode();
		final SharedPreferences preference = getContext().getSharedPreferences(
				"nowVersion", 0);
		// The stored version defaults to 0, so the first run always clears the cache. For example,
		// if 12 is stored and the current code is 13, the cache is cleared and 13 is saved. A
		// lower code, after a downgrade, clears nothing.
		if (nowVersion > preference.getInt("version", 0)) {
			clearCache(true);
			SharedPreferences.Editor editor = preference.edit();
			editor.putInt("version", nowVersion);
			// commit writes synchronously, so the new version is stored before the constructor
			// returns.
			editor.commit();
		}
	}
	
	public void configureSettings(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        
        settings.setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }

        // setup the cache settings (the app cache calls left the SDK in API 33, so they are
        // made where the device's WebView still has them)
        callSetting(settings, "setAppCacheEnabled", boolean.class, true);
        String cacheDir = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        callSetting(settings, "setAppCachePath", String.class, cacheDir);

        // setup the local storage
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String webStorageDir = context.getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(webStorageDir);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        // The tags and the version name are appended to the system's default agent, which is kept.
        settings.setUserAgentString(settings.getUserAgentString() + " bgb bgbfeedback bgb_appVersion=" + AppVersion.getVersionName());
        
        //不提供密码存储功能
        settings.setSavePassword(false);
    }

	private static void callSetting(WebSettings settings, String name, Class<?> type, Object value) {
		try {
			// Only a public method that matches the exact parameter type is found; boolean.class
			// matches a primitive parameter, and invoke unboxes the value. When the method is
			// absent or throws, the setting is skipped without notice.
			settings.getClass().getMethod(name, type).invoke(settings, value);
		} catch (Exception ignore) {
		}
	}

	private Context context = null;

	public boolean isDestroyed() {
		return destroyed;
	}

	public void notifyPageEnter() {
        if (isDestroyed()) {
            return;
        }
        try {
            // Each hook runs only if the page defines it, through the && guard, so a page without
            // enterThisPage or rerender raises no script error.
            loadUrl("javascript:window.enterThisPage&&enterThisPage();window.rerender&&rerender();");
        } catch (Throwable ignore) {

        }
    }

	@Override
	public void destroy() {
		// The flag is set only after the parent's destroy returns, so if that throws, isDestroyed
		// stays false.
		super.destroy();
		destroyed = true;
		try {
			if (configCallbackField != null) {
				// This drops whatever the static field refers to. A failure here is rethrown
				// unchecked, after the view is already destroyed.
				configCallbackField.set(null, null);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		// Only javascript: URLs are logged. Ordinary page loads and empty or null URLs are not.
		if (!TextUtils.isEmpty(url) && url.startsWith("javascript:")) {
			LogUtils.logInfo("H5WebView:loadUrl", "" + url);
		}
	}
	
	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		 if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && event.getAction() == MotionEvent.ACTION_DOWN){
			// On API 18 only, each touch-down first reports a scroll change whose old and new
			// positions are the same, and then normal touch handling follows.
			this.onScrollChanged(this.getScrollX(), this.getScrollY(), this.getScrollX(), this.getScrollY()); 
		 }
		 return super.onTouchEvent(event);
	 }
}
