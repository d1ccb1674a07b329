/*
 * Parses the JSON reply given as the first argument and updates MineFragment's user info, saved
 * state and UI. Code 0 hides and persists the invitation entry and schedules a visibility refresh.
 * When data is present, code 0 also toasts the added score, animates the score and saves the new
 * total. Codes other than 0 and 2 post an error toast with the server message. Every path,
 * including a parse failure or a network error, ends with refreshInviteState.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.widget.chapterexam.callback.ExamResultCallback;
import com.baidu.acctbgbedu.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class InviteCallback implements ExamResultCallback {
    final MineFragment owner;

    InviteCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(int tag, Object... args) {
        // Concatenation turns a null argument into the text null, which fails parsing and lands in
        // the catch block.
        String result = args[0] + "";
        try {
            JSONObject all = new JSONObject(result);
            JSONObject data = all.optJSONObject("data");
            JSONObject status = all.optJSONObject("status");
            // A response without a status object counts as code -1.
            int code = status != null ? status.optInt("code") : -1;
            // The fixed fallback text is used only when the status object is missing.
            String msg = status != null ? status.optString("msg") : "\u8bf7\u6c42\u5931\u8d25";
            if (code == 0) {
                owner.userInfo.showInvitation = false;
                BgbUserManager.saveUserIsShowInvitation(owner.userInfo.showInvitation);
                // Hiding the invitation entry does not depend on data being present.
                AppHelper.postToMain(new RefreshAfterInviteRunnable(this));
                if (data != null && data != JSONObject.NULL) {
                    int score = data.optInt("score");
                    int addScore = data.optInt("add_score");
                    AppHelper.postToMain(new InviteSuccessToastRunnable(this, addScore));
                    // Counts up from the old total: score 120 and add_score 20 animate from 100 to
                    // 120.
                    owner.animateScore(score - addScore, addScore);
                    owner.userInfo.score = score + "";
                    BgbUserManager.saveUserScore(score + "");
                }
            } else if (code == 2) {
                if (owner.getActivity() != null && owner.getActivity() instanceof MainActivity) {

                }
            } else {
                // Covers -1 and every other code besides 0 and 2, toasting the server message or
                // the fallback.
                AppHelper.postToMain(new InviteErrorRunnable(this, msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after every branch and after a swallowed JSONException.
        owner.refreshInviteState();
    }

    @Override
    public void onError(int tag, String errorString) {
        // The error text is toasted on the main thread, and the invite state is refreshed just as
        // on success.
        AppHelper.postToMain(new ToastMessageRunnable(this, errorString));
        owner.refreshInviteState();
    }
}
