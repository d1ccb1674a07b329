/*
 * Receives a user-info request's lifecycle for MainActivity. onStart opens a progress dialog
 * stored on the activity, onSuccess writes the display name and starts the portrait download, the
 * two error paths show a toast, and onFinish closes the dialog. Each result is cast to
 * GetUserInfoResult before use.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

/**
 * Shows fetched user info on MainActivity and opens and closes its progress dialog around the
 * request.
 */
class MainUserInfoCallback extends GetUserInfoCallback {
	/**
	 * Its displayNameView and progressDialog fields are written directly from here.
	 */
	final MainActivity activity;

	MainUserInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

    public void showUserInfo(final GetUserInfoResult result){
        // The display name is set only when a portrait URL is present. With an empty portrait,
        // nothing on screen changes.
        if(!TextUtils.isEmpty(result.portrait)){
        	activity.displayNameView.setText(result.displayname);
            // The loaded bitmap goes to PortraitLoadListener, which is given this callback rather
            // than the activity.
            ImageManager.getInstance().loadImage(activity, Uri.parse(result.portrait), new PortraitLoadListener(this));
        }
    }


    public void showResultMessage(GetUserInfoResult result){
        // A short toast with the server message only; unlike showFailureMessage, no code is added.
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
    }

    public void showFailureMessage(GetUserInfoResult result){
        // The failure toast appends the result code, e.g. message "error" with code 3 reads
        // "error(3)".
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        // The cast assumes a GetUserInfoResult. Any other SapiResult subtype throws
        // ClassCastException.
        showResultMessage((GetUserInfoResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        // Same cast as in onBdussExpired, so a result of another type throws here too.
        showFailureMessage((GetUserInfoResult) result);
    }

    @Override
    public void onFinish() {
    	activity.dismissProgressDialog();
    }

    @Override
    public void onStart() {
    	// The dialog is kept on the activity so that onFinish can close it through
    	// dismissProgressDialog.
    	activity.progressDialog = ProgressDialog.show(activity, null, "请稍后...", true);
    }

    @Override
    public void onSuccess(SapiResult result) {
        showUserInfo((GetUserInfoResult) result);
    }
}
