/*
 * Starts WXEntryActivity with a WeChat login answer that reports success (error code 0, an auth
 * code and a state) while logged out. It checks that the passport login still fails: no session, a
 * toast with error 7, and the screen closing.
 */
package com.baidu.acctbgbedu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class WXEntryActivityTest {

    @Test
    public void authorisedWeixinAnswerThePassportRefusesIsToldAndCloses() {
        // Logged out first, so isLogin staying false shows that this answer logged nobody in.
        SapiAccountManager.getInstance().logout();
        // WeChat's answer to the login request, as it comes back in the intent that starts the page
        Intent intent = new Intent()
                .putExtra("wx_type", 1)
                .putExtra("wx_err_code", 0)
                .putExtra("wx_auth_code", "code")
                .putExtra("wx_auth_state", "state");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Idling lets work posted during creation run, including the toast and finish that the
        // assertions read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertEquals("登录失败(7:微信登录服务不可用)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
