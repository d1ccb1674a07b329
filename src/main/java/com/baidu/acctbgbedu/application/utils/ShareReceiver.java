/*
 * Runs the application's account and wallet setup (initSapi) again each time the account SDK
 * reports a received login share.
 */
package com.baidu.acctbgbedu.application.utils;

import com.baidu.sapi2.SapiAccountManager;

class ShareReceiver implements SapiAccountManager.ReceiveShareListener {

    final BgbeduApplication app;

    ShareReceiver(BgbeduApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveShare() {
        app.initSapi();
    }
}
