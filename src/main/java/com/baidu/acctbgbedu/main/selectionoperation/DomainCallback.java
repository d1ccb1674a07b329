/*
 * Handles the domain list response. A failure shows the domain error view. A non-empty body is
 * parsed on a new background thread through DomainParseRunnable, which calls back into the
 * activity.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class DomainCallback extends NetworkResponseHandler {

    final DomainActivity activity;

    DomainCallback(DomainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(RequestError error, String responseString) {
        activity.showErrorView();
    }

    @Override
    public void onSuccess(final HttpResponse2<String> response) {
        try {
            // A null or empty body starts no parse and shows no error view, so the screen stays as
            // it was.
            if (response != null && response.data != null && response.data.length() > 0) {
                new Thread(new DomainParseRunnable(this, response.data)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showErrorView();
        }
    }
}
