/*
 * Listens to a sign-in started from the page. It shows the loading dialog on start and dismisses
 * it on every outcome. It then reports success or failure back to the page through the activity,
 * using the same webView and h5Bean. Anti-spam only closes the dialog and sends nothing back.
 */
package com.baidu.acctbgbedu.main.ui;

import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;
import com.baidu.acctbgbedu.utils.ToastFactory;

class SignDialogCallback implements SignResultListener {
    final SecondActivity activity;
    final LoadingDialogApi dialog;
    final WebView webView;
    final H5Action h5Bean;

    SignDialogCallback(SecondActivity activity, LoadingDialogApi dialog, WebView webView, H5Action h5Bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.webView = webView;
        this.h5Bean = h5Bean;
    }

    @Override
    public void onStart() {
        // Dialog errors are swallowed, so a failing dialog cannot interrupt the sign-in.
        if (dialog != null) {
            try {
                dialog.showWithListener(null);
            } catch (Throwable e) {
                return;
            }

        }
    }

    @Override
    public void onSuccess(Object... args) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }

        }

        String result = "";
        // The toast appears only when args has a first element. The success callback is sent
        // either way, with an empty result when there is none.
        if (args != null && args.length > 0) {
            result += args[0];
            ToastFactory.fromText(result +
                    "", Toast.LENGTH_SHORT).show();
        }


        //告诉前端，签到成功
        activity.sendSuccessCallback(webView, h5Bean, result);
    }

    @Override
    public void onAntiSpam(Object... args) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                return;
            }

        }
    }

    @Override
    public void onFailure(Object... args) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }

            // The failure toast is posted to the main thread and shown only when a dialog was
            // given, while the failure callback always reaches the page.
            AppHelper.postToMain(new ShowToastTask(this, args));
        }

        activity.sendFailureCallback(webView, h5Bean);
    }
}
