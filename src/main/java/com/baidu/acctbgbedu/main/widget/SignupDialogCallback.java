/*
 * Drives a loading dialog through a sign-up request for CourseListFragment. The dialog opens on
 * start and closes on success, anti-spam or failure, and each step first checks for a null dialog.
 * Success updates the sign-up view at once, then again on the main thread together with a toast
 * and the web page. Failure logs the result and shows its first value as a short toast.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.Toast;

import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;

class SignupDialogCallback implements SignResultListener {
	final CourseListFragment fragment;
	final LoadingDialogApi dialog;

	SignupDialogCallback(CourseListFragment fragment, LoadingDialogApi dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		if (dialog != null) {
			dialog.showWithListener(null);
		}
	}

	@Override
	public void onSuccess(Object... result) {
		fragment.showSignup();
		if (dialog != null) {
			dialog.dismiss();
		}
		AppHelper.postToMain(new SignupSuccessRunnable(this));
	}

	@Override
	public void onAntiSpam(Object... args) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(Object... result) {
		LogUtils.logInfo("LearnFragment:onFalure:", "" + result);
		if (dialog != null) {
			dialog.dismiss();
		}

		if (result != null && result.length > 0) {
			ToastFactory.fromText("" + result[0], Toast.LENGTH_SHORT).show();
		}
	}

}
