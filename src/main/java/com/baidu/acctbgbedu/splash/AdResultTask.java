/*
 * Runnable that passes one domain update response to SplashManager.handleResult on whichever
 * thread runs it.
 */
package com.baidu.acctbgbedu.splash;

import com.baidu.commonx.base.net.HttpResponse2;

class AdResultTask implements Runnable {

    final AdRequestCallback owner;

    final HttpResponse2 result;

    AdResultTask(AdRequestCallback owner, HttpResponse2 result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.manager.handleResult(result);
    }

}
