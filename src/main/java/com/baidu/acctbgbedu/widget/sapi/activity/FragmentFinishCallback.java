/*
 * When the web view signals it is finished, this closes the activity hosting SapiWebViewFragment,
 * which it reads from the fragment's static hostActivity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class FragmentFinishCallback implements SapiWebView.OnFinishCallback {
    final SapiWebViewFragment fragment;

    FragmentFinishCallback(SapiWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        SapiWebViewFragment.hostActivity.finish();
    }
}
