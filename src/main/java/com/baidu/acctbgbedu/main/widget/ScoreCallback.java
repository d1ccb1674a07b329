/*
 * Parses a score reply given as the first argument and saves the returned score in user info and
 * through BgbUserManager. When add_score is positive, it has MineFragment show a popup whose click
 * replays the score animation. Errors are ignored, and JSON failures are only printed.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.widget.chapterexam.callback.ExamResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreCallback implements ExamResultCallback {
    final MineFragment owner;

    ScoreCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(int tag, Object... args) {
        try {
            JSONObject allObj = new JSONObject(args[0] + "");
            JSONObject statusObj = allObj.optJSONObject("status");
            JSONObject dataObj = allObj.optJSONObject("data");

            // A missing status or code yields -1, and a missing msg falls back to fixed text. Only
            // an explicit code 0 with a data object saves anything.
            int status = statusObj != null ? statusObj.optInt("code", -1) : -1;
            String msg = statusObj != null ? statusObj.optString("msg", "\u8bf7\u6c42\u5931\u8d25") : "\u8bf7\u6c42\u5931\u8d25";

            if (status == 0 && dataObj != null && dataObj != JSONObject.NULL) {
                int score = dataObj.optInt("score");
                // Defaults to -1, so a reply without add_score saves the score but shows no popup.
                // Zero shows none either.
                int addScore = dataObj.optInt("add_score", -1);
                owner.userInfo.score = score + "";
                BgbUserManager.saveUserScore(score + "");
                if (addScore > 0) {
                    // The listener keeps both numbers, so the popup click animates from score
                    // minus addScore to score.
                    MineFragment.showScoreAddPopup(owner, addScore, new ScoreAddClickListener(this, score, addScore));
                }
            } else if (status == 2 && owner.getActivity() != null && owner.getActivity() instanceof MainActivity) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int tag, String errorString) {
    }
}
