/*
 * Hosts an H5WebView inside the WebLayout container of an inflated layout, and wires a
 * BridgeChromeClient and a ProgressWebViewClient to the same loading, progress and empty views.
 * onCreateView finds those views, starts the loading display, builds the web view and registers it
 * with MainActivity. createWebView can run again to swap in a fresh web view, destroying the old
 * one first. The url field is shared state: setUrl stores it and loads it at once when a web view
 * exists, while createWebView hands it to showMessage. onDestroy detaches and destroys the web
 * view and drops the reference.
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

public class GroupWebFragment extends Fragment {

    /**
     * Parent of the web view. createWebView empties it before adding, so it holds only the current
     * web view.
     */
    private RelativeLayout webContainer;

    H5WebView webView;
    RelativeLayout loadingLayout;
    ProgressBar loadingBar;
    RelativeLayout progressLayout;
    MyProgressBar timeProgressBar;
    TextView showContent;
    TextView valueContent;
    ImageView loadingIcon;
    View emptyView;

    /**
     * Starts empty, so showMessage posts nothing until setUrl supplies a value.
     */
    String url = "";

    /**
     * Posts a LoadUrlTask carrying the message to the activity's UI thread. It does nothing when
     * detached or when the message is null or empty, so calling createWebView before setUrl posts
     * no task.
     */
    final void showMessage(final String message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            getActivity().runOnUiThread(new LoadUrlTask(this, message));

        }
    }

    /**
     * Both clients receive the same view references, so they update one shared set of loading,
     * progress and empty views. Must run after webView is assigned.
     */
    private void bindWebClients() {
        webView.setWebChromeClient(new BridgeChromeClient(getActivity(), loadingBar, loadingLayout,
                progressLayout, loadingIcon, showContent, valueContent, timeProgressBar, true));
        webView.setWebViewClient(new ProgressWebViewClient(getActivity(), loadingBar, emptyView,
                loadingLayout, progressLayout, loadingIcon, showContent, valueContent,
                timeProgressBar, true));
    }

    /**
     * Returns the current webView unchanged, possibly null, when no activity is attached.
     * Otherwise it detaches, stops and destroys the old view before creating the new one, so only
     * one web view is kept alive.
     */
    public H5WebView createWebView() {
        if (getActivity() != null) {
            if (webView != null) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.stopLoading();
                webView.destroy();
            }
            webView = new H5WebView(getActivity());
            bindWebClients();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            // Clears whatever the container still holds, so the new web view is its only child.
            webContainer.removeAllViews();
            webContainer.addView(webView);

            // 创建后要立刻加载页面
            showMessage(url);
        }
        return webView;
    }

    /**
     * Stores the URL even without a web view, and createWebView later passes it on. With a web
     * view, the URL loads right away on the calling thread.
     */
    public void setUrl(String URL) {
        this.url = URL;
        if (!TextUtils.isEmpty(URL) && webView != null) {
            webView.loadUrl(URL);
        }
    }

    public H5WebView getWebView() {
        return webView;
    }

    /**
     * Does nothing before onCreateView assigns emptyView. Otherwise it shows the view over the
     * background_color resource.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBackgroundColor(getResources().getColor(R.color.background_color));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.h5_comm_fragment, null);
        webContainer = (RelativeLayout) view.findViewById(R.id.WebLayout);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        loadingBar = (ProgressBar) view.findViewById(R.id.js_common_loadingview);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressloadingLayout);
        timeProgressBar = (MyProgressBar) view.findViewById(R.id.timeprogressBar);
        showContent = (TextView) view.findViewById(R.id.showcontent);
        valueContent = (TextView) view.findViewById(R.id.valuecontent);
        loadingIcon = (ImageView) view.findViewById(R.id.loadingicon);
        // All loading views must be found before this call and before createWebView, because both
        // the helper and the clients take them.
        LoadingViewHelper.getInstance().show(loadingBar, loadingLayout, progressLayout,
                loadingIcon, showContent, valueContent, timeProgressBar, true);

        emptyView = view.findViewById(R.id.js_common_view_empty);
        // INVISIBLE keeps the view's space while hiding it. Clicks go to EmptyViewClickListener
        // holding this fragment.
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        // Must follow the view lookups because bindWebClients uses them. The host must be a
        // MainActivity, or the cast throws ClassCastException.
        createWebView();
        ((MainActivity) getActivity()).bindWebView(webView);

        LogUtils.logVerbose("GroupWebViewFragment:", "onCreate:" + url);
        return view;
    }

    @Override
    public void onDestroy() {
        // The container is emptied first, so the web view is detached before it is destroyed.
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // With the field null, later setUrl calls store the URL without loading it.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
