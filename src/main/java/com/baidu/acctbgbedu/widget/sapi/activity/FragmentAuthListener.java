/*
 * Reports the outcome of the fragment's web login with a toast, then finishes the host activity on
 * both success and failure.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class FragmentAuthListener extends AuthorizationListener {
    final SapiWebViewFragment fragment;

    FragmentAuthListener(SapiWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Uses the static SapiWebViewFragment.hostActivity rather than the fragment field, so
        // newInstance or onCreateView must have set it first.
        Toast.makeText(SapiWebViewFragment.hostActivity, "登录成功", Toast.LENGTH_SHORT).show();
        SapiWebViewFragment.hostActivity.finish();
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        Toast.makeText(SapiWebViewFragment.hostActivity, "登录失败", Toast.LENGTH_SHORT).show();
        SapiWebViewFragment.hostActivity.finish();
    }
}
