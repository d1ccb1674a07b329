/*
 * Runs the background ad refresh: fetches and parses the ad config, and when it has a picture URL,
 * points the manager at that file, downloads it and saves the config, then starts the domain
 * update check.
 */
package com.baidu.acctbgbedu.splash;

import android.text.TextUtils;

import java.io.File;

class AdFetchTask implements Runnable {

	final SplashManager manager;

    AdFetchTask(SplashManager manager) {
		this.manager = manager;
	}

	@Override
    public void run() {
        String needParseStr = manager.requestString(SplashManager.AD_REQUEST_URL);
        AdConfigModel adConfig = AdConfigModel.parse(manager.context, needParseStr);
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAdPicUrl())) {
            manager.adFile = new File(SplashManager.AD_PIC_DIR,
                    manager.fileNameFromUrl(adConfig.getAdPicUrl()));

            manager.downloadFile(adConfig.getAdPicUrl());
            manager.saveAd(adConfig);
        }
        
        // This runs even when the fetch or the parse gives no usable config.
        manager.checkDomainUpdate();
    }
}
