/*
 * Hosts a SAPI web view that starts on the login page. The static hostActivity is shared with
 * FragmentFinishCallback and FragmentAuthListener, which finish that activity, so only one host is
 * tracked at a time.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class SapiWebViewFragment extends Fragment {

    private SapiWebView webView;
    /**
     * This is set by newInstance and replaced by getActivity in onCreateView, and because it is
     * static it outlives the fragment.
     */
    static Activity hostActivity;

    public static SapiWebViewFragment newInstance(Activity activity) {
        hostActivity = activity;
        return new SapiWebViewFragment();
    }

    public SapiWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With no container, no view is built and webView stays null.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.layout_sapi_webview, container, false);
        this.webView = (SapiWebView) view.findViewById(R.id.sapi_webview);

        hostActivity = getActivity();
        SapiWebViewHelper.attach(hostActivity, this.webView);
        this.webView.setOnFinishCallback(new FragmentFinishCallback(this));
        this.webView.setAuthorizationListener(new FragmentAuthListener(this));
        // Loading comes last so that both callbacks are set before the page can report anything.
        webView.loadLogin();
        return view;

    }

}
