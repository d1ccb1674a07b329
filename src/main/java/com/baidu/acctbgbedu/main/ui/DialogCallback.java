/*
 * Turns the sign-up flow's callbacks into UI steps on the main activity and answers the web page.
 * onStart shows the loading dialog, and every outcome dismisses it. Success and failure toast the
 * first result value, then send a response for the WebView and H5Action captured at construction;
 * anti-spam sends no response. Success also reloads the first fragment if it is a course list, and
 * then opens the agreement page.
 */
package com.baidu.acctbgbedu.main.ui;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.main.widget.CourseListFragment;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;

/* package */class DialogCallback implements SignResultListener {

    final MainActivity activity;
    final LoadingDialogApi dialog;
    final WebView webView;
    final H5Action action;

    DialogCallback(MainActivity mainActivity, LoadingDialogApi loadingDialog,
            WebView webView, H5Action action) {
        this.activity = mainActivity;
        this.dialog = loadingDialog;
        this.webView = webView;
        this.action = action;
    }

    @Override
    public void onStart() {
        try {
            if (dialog != null) {
                dialog.showWithListener(null);
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onSuccess(Object... result) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                activity.showShortToast(String.valueOf(result[0]));

                // Only fragment 0 is checked, and any other fragment type is left alone.
                Fragment fragment = activity.fragments.get(0);
                if (fragment instanceof CourseListFragment) {
                    CourseListFragment courseFragment = (CourseListFragment) fragment;
                    courseFragment.reloadCourses();
                }
                activity.openAgreementPage();
            }
        } catch (Throwable throwable) {
        }
        // This call sits outside the try, so the page still gets its success response when the
        // dialog is null or an earlier step throws, for example on an empty result array.
        activity.sendSuccessResponse(webView, action);
    }

    @Override
    public void onAntiSpam(Object... result) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable throwable) {
        }

    }

    @Override
    public void onFailure(Object... result) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                activity.showShortToast(String.valueOf(result[0]));
            }
        } catch (Throwable throwable) {
        }
        activity.sendFailureResponse(webView, action);
    }
}
