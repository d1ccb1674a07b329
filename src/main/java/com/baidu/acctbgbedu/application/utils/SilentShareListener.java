/*
 * Relays the account SDK's silent-share callback as a broadcast limited to this app's own package,
 * using the application given at construction.
 */
package com.baidu.acctbgbedu.application.utils;

import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;

/**
 * Passes a login taken over silently from another app on as the SILENT_SHARE broadcast, which the
 * account screens listen for.
 */
class SilentShareListener implements SapiAccountManager.SilentShareListener {

    final BgbeduApplication app;

    SilentShareListener(BgbeduApplication app) {
        this.app = app;
    }

    @Override
    public void onSilentShare() {
        Intent intent = new Intent("com.baidu.intent.action.SILENT_SHARE");
        // Setting the package keeps the broadcast from reaching other apps.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }
}
