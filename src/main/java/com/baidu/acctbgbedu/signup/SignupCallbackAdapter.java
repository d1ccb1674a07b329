/*
 * Receives the result of SignRequester.requestSign for SignupManager.signup and clears
 * SignupManager.inProgress on both outcomes, so a later signup may send a request again. On
 * success it first redraws the sign-in fragment in the same activity and container from the
 * updated store.
 */
package com.baidu.acctbgbedu.signup;

import android.support.v4.app.FragmentActivity;

import com.baidu.acctbgbedu.signup.fragment.ActionCallback;
import com.baidu.acctbgbedu.signup.fragment.SignCallback;

/**
 * 签到回调转接器.
 *
 */
class SignupCallbackAdapter implements ActionCallback {

	final SignupManager owner;

	final FragmentActivity activity;

	final int containerId;

	final SignCallback options;

	SignupCallbackAdapter(SignupManager owner, FragmentActivity act, int id,
			SignCallback options) {
		this.owner = owner;
		this.activity = act;
		this.containerId = id;
		this.options = options;
	}

	@Override
	public void onSuccess(Object... objs) {
		owner.showFragment(activity, containerId, options);
		SignupManager.inProgress.set(false);
	}

	@Override
	public void onFailure(Object... objs) {
		SignupManager.inProgress.set(false);
	}

}
