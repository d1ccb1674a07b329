/*
 * Result callback for the voice-registration request of VoiceSetupNewActivity. onStart shows the
 * registration loading dialog and onFinish closes it. On success a toast is shown, RESULT_OK is
 * set and the activity finishes; on failure a formatted message is handed to
 * VoiceSetupNewActivity.access$2900.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceRegResult;

class VoiceSetupNewCallback implements SapiCallback {

    final VoiceSetupNewActivity activity;

    VoiceSetupNewCallback(VoiceSetupNewActivity activity) {
        this.activity = activity;
    }

    /**
     * 语音注册注册成功时触发
     */
    public void showSuccess(VoiceRegResult result) {
        DialogUtils.showToast(activity,
                activity.getResources().getDrawable(R.drawable.sapi_icon_right),
                null,
                activity.getString(R.string.sapi_voice_pwd_setup_success_dialog_msg_text)
        );
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * 语音注册注册失败时触发
     */
    public void showFailure(VoiceRegResult result) {
        // The text has the form "msg(code)"; for example, the message "timeout" with code 3
        // becomes "timeout(3)".
        VoiceSetupNewActivity.access$2900(activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()));
    }

    @Override
    public void onFailure(SapiResult result) {
        // This is an unchecked cast: any failure result other than a VoiceRegResult throws
        // ClassCastException.
        showFailure((VoiceRegResult) result);
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onStart() {
        activity.showRegLoadingDialog();
    }

    @Override
    public void onSuccess(SapiResult result) {
        showSuccess((VoiceRegResult) result);
    }
}
