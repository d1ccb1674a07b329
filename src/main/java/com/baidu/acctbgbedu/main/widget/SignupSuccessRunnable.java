/*
 * Main-thread follow-up to a successful sign-up: it refreshes the fragment's sign-up view, shows a
 * short sign-in success toast, and then opens the fragment's web page.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.Toast;

import com.baidu.acctbgbedu.utils.ToastFactory;

class SignupSuccessRunnable implements Runnable {
	final SignupDialogCallback parent;

	SignupSuccessRunnable(SignupDialogCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.showSignup();
		ToastFactory.fromText("签到成功", Toast.LENGTH_SHORT).show();
		parent.fragment.openWebPage();
	}

}
