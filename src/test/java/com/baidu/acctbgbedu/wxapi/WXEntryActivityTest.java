package com.baidu.acctbgbedu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class WXEntryActivityTest {

    @Test
    public void weixinResultThePassportRefusesReopensLogin() {
        SapiAccountManager.getInstance().logout();
        Intent intent = new Intent()
                .putExtra("extra_load_weixin", true)
                .putExtra("extra_login_component",
                        new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code";
        resp.state = "state";

        activity.onResp(resp);

        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
