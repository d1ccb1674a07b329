/*
 * Handles a message whose what field holds a social login type. It records the type on
 * LoginActivity, sends click statistics for the three tracked types, then starts the matching
 * login screen. The handler writes the activity's socialLoginType field directly, so that field is
 * set before any login screen starts.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.wxapi.WXEntryActivity;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * Routes the social login type that arrives in msg.what.
 */
class LoginSocialHandler extends Handler {
    /**
     * Set once at construction; every message acts on this same activity.
     */
    final LoginActivity activity;

    LoginSocialHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only WeChat, Weibo and QQ are logged; any other type sends no event.
     */
    private void logSocialLoginClick(int which) {
        // Each tracked type sends two events, one through StatTracker and one through
        // StatisticsService with its own act_id value.
        if (which == SocialType.WEIXIN.getType()) {
            StatTracker.trackEvent("WxLoginClick");
            StatisticsService.getInstance().sendEvent("weixinloginclick", "act_id", 6040);
        } else if (which == SocialType.SINA_WEIBO.getType()) {
            StatTracker.trackEvent("WbLoginClick");
            StatisticsService.getInstance().sendEvent("weibologinclick", "act_id", 6041);
        } else if (which == SocialType.QQ.getType()) {
            StatTracker.trackEvent("QqLoginClick");
            StatisticsService.getInstance().sendEvent("qqloginclick", "act_id", 6042);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so the routing below is the only effect of
        // a message.
        super.handleMessage(msg);
        // Stored on the activity before routing, for every type, including ones matched below by
        // neither branch.
        activity.socialLoginType = msg.what;
        logSocialLoginClick(msg.what);
        // WeChat runs through WXEntryActivity, which receives this component. LoginActivity
        // finishes at once instead of waiting for a result.
        if (msg.what == SocialType.WEIXIN.getType()) {
            Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("extra_load_weixin", true);
            intent.putExtra("extra_login_component", activity.getComponentName());
            activity.startActivity(intent);
            LogUtils.logInfo("loginActivity----", "weixing login1");
            activity.finish();
        } else {
            // Other types open SocialLoginActivity with request code 1001. The activity stays open
            // to receive the result.
            Intent intent = new Intent(activity, SocialLoginActivity.class);
            // The raw int from msg.what is turned back into its SocialType enum value before it is
            // put in the extra.
            intent.putExtra("social_type", SocialType.getSocialType(msg.what));
            activity.startActivityForResult(intent, 1001);
        }
    }
}
