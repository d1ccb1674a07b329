/*
 * Hosts one H5WebView inside a container from its layout, with loading and empty views wired into
 * the web clients. onCreateView finds these views, shows the loading UI and builds the web view
 * through loadWebView, which replaces any earlier view and queues a load of the current url; the
 * hosting MainActivity is then given the view. Retries from the empty view go through
 * WebEmptyClickListener and loadUrlOnUiThread, and onDestroy tears the web view down.
 */
package com.baidu.acctbgbedu.main.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.h5interface.H5WebView;
import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;
import com.baidu.acctbgbedu.h5interface.client.BridgeChromeClient;
import com.baidu.acctbgbedu.h5interface.client.ProgressWebViewClient;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.ui.widget.MyProgressBar;
import com.baidu.acctbgbedu.utils.LogUtils;

/**
 * Fragment for web.
 */
public class WebViewFragment extends Fragment {
    /**
     * The container view for webView.
     */
    private RelativeLayout webContainer;

    /**
     * The web view.
     */
    H5WebView webView;

    /**
     * "loading" animation UI.
     */
    RelativeLayout loadingLayout;

    /**
     * These loading widgets are assigned in onCreateView and handed as a group to
     * LoadingViewHelper and to both web clients.
     */
    ProgressBar progressBar;

    RelativeLayout progressLoadingLayout;
    MyProgressBar timeProgressBar;
    TextView showContent;
    TextView valueContent;
    ImageView loadingIcon;
    /**
     * Empty view.
     */
    View emptyView;
    /**
     * Web url.
     */
    String url = "";

    /**
     * Posts the load to the UI thread so that callers on any thread can use it; an empty url or a
     * fragment with no activity does nothing.
     */
    final void loadUrlOnUiThread(final String url) {
        if (getActivity() != null && !TextUtils.isEmpty(url)) {
            getActivity().runOnUiThread(new LoadUrlRunnable(this, url));
        }
    }

    /**
     * Init web clients.
     */
    private void initWebClients() {
        // Both clients receive the same loading widgets, and only the view client also gets the
        // empty view; this must run after the web view exists and the widgets are found.
        webView.setWebChromeClient(new BridgeChromeClient(getActivity(),
                progressBar, loadingLayout, progressLoadingLayout,
                loadingIcon, showContent, valueContent, timeProgressBar, true
        ));
        webView.setWebViewClient(new ProgressWebViewClient(getActivity(),
                progressBar, emptyView,
                loadingLayout, progressLoadingLayout,
                loadingIcon, showContent, valueContent, timeProgressBar, true));
    }

    /**
     * Any previous web view is detached from its parent, stopped and destroyed before a new one is
     * built from the activity. Without an activity nothing changes, and the old view, or null, is
     * returned.
     */
    public H5WebView loadWebView() {
        if (getActivity() != null) {
            if (webView != null) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.stopLoading();
                webView.destroy();
            }
            this.webView = new H5WebView(getActivity());
            // Clients are attached before the view joins the container and before any URL is
            // queued, so the first load already reports to the loading UI.
            initWebClients();
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            // The container is cleared first, so it holds only the new view.
            webContainer.removeAllViews();
            webContainer.addView(webView);
            loadUrlOnUiThread(url);
        }
        return webView;
    }

    /**
     * Stores the url for later loads and, when a web view exists, loads it at once on the calling
     * thread; an empty url is stored but not loaded.
     */
    public void setUrl(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
        }
    }

    public H5WebView getWebView() {
        return webView;
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // getResources needs the fragment to be attached to a host.
            emptyView.setBackgroundColor(getResources().getColor(R.color.background_color));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the lookups below are cast with no null
        // checks, so the layout must contain every id used.
        final View view = inflater.inflate(R.layout.h5_comm_fragment, null);
        webContainer = (RelativeLayout) view.findViewById(R.id.WebLayout);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
        // The loading layout starts hidden, and LoadingViewHelper.show then receives all the
        // loading widgets at once.
        loadingLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.js_common_loadingview);
        progressLoadingLayout = (RelativeLayout) view.findViewById(R.id.progressloadingLayout);
        timeProgressBar = (MyProgressBar) view.findViewById(R.id.timeprogressBar);
        showContent = (TextView) view.findViewById(R.id.showcontent);
        valueContent = (TextView) view.findViewById(R.id.valuecontent);
        loadingIcon = (ImageView) view.findViewById(R.id.loadingicon);
        LoadingViewHelper.getInstance().show(
                progressBar, loadingLayout, progressLoadingLayout,
                loadingIcon, showContent, valueContent, timeProgressBar, true);

        emptyView = view.findViewById(R.id.js_common_view_empty);
        // INVISIBLE keeps the empty view's layout space while hidden; showEmptyView makes it
        // visible later.
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new WebEmptyClickListener(this));
        // loadWebView needs the container and widgets found above, and the host activity must be a
        // MainActivity, or the cast on the next line throws.
        loadWebView();
        ((MainActivity) getActivity()).bindWebView(webView);
        LogUtils.logVerbose("webViewFragment", "onCreate:" + url);
        return view;
    }

    @Override
    public void onDestroy() {
        // The container is cleared so the view is detached before it is stopped and destroyed;
        // nulling the field makes LoadUrlRunnable and setUrl skip it afterwards.
        if (webContainer != null) {
            webContainer.removeAllViews();
        }

        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
