/*
 * Shows MineFragment in a bare FragmentActivity for a user logged in through SAPI and saved as VIP
 * with 30 days left. It then checks the header, the invite-code dialog, score replies and the VIP
 * red dot. Time moves through idle, which advances the main looper's clock in small steps while
 * letting real threads run, so delayed posts and backend replies land before the assertions.
 */
package com.baidu.acctbgbedu.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * One account per test; setUp fills it and the portrait test reuses its bduss.
     */
    private final SapiAccount account = new SapiAccount();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        account.uid = "4001";
        account.bduss = "bduss-4001";
        account.displayname = "xiaoming";
        SapiAccountManager.getInstance().validate(account);
        // what the cloud sync keeps for the logged-in user
        BgbUserManager.saveUserId("4001");
        BgbUserManager.saveIsVip(true);
        BgbUserManager.saveRemainvipDays(30);
    }

    @After
    public void tearDown() {
        SapiAccountManager.getInstance().logout();
        BackendServer.stop();
    }

    /**
     * Advances looper time in 20 ms steps with a 5 ms real sleep after each, so idle(500) runs 25
     * steps: 500 ms of looper time and about 125 ms of wall time plus the work run.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static MineFragment show() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Half a second of looper time lets the fragment's startup loads finish before tests read
        // its views.
        idle(500);
        return fragment;
    }

    @Test
    public void showsAccountNameAvatarAndVipState() throws Exception {
        // Stores portrait bytes for this account before the fragment loads; the callback does
        // nothing, and the test later expects the avatar to use the file named from the uid,
        // sapi_portrait_4001.jpg, in the files directory.
        SapiAccountManager.getInstance().getAccountService().setPortrait(new SetPortraitCallback() {
            public void onBdussExpired(SapiResult result) {
            }

            public void onStart() {
            }

            public void onFinish() {
            }

            public void onSuccess(SapiResult result) {
            }

            public void onFailure(SapiResult result) {
            }
        }, account.bduss, new byte[]{1, 2, 3}, null);

        MineFragment fragment = show();

        assertEquals(View.VISIBLE, fragment.usernameText.getVisibility());
        assertEquals("xiaoming", fragment.usernameText.getText().toString());
        assertEquals(View.GONE, fragment.loginText.getVisibility());
        assertTrue(fragment.vipText.isEnabled());
        assertEquals("30", fragment.vipDaysText.getText().toString());
        assertEquals(View.GONE, fragment.openVipBg.getVisibility());
        // the account service's portrait is the one the avatar loads
        File portrait = new File(fragment.getActivity().getFilesDir(), "sapi_portrait_4001.jpg");
        assertEquals(Uri.fromFile(portrait).toString(), fragment.userInfo.portraitUrl);
    }

    /** Logged out: the login entry instead of name and VIP state, no score, the invite entry in the first three days. */
    @Test
    public void loggedOutHeaderShowsLoginEntry() throws Exception {
        // The VIP flag saved in setUp is not cleared here, so this checks that the logged-out
        // header hides VIP state anyway.
        SapiAccountManager.getInstance().logout();
        MineFragment fragment = show();

        assertEquals(View.VISIBLE, fragment.loginText.getVisibility());
        assertEquals(View.GONE, fragment.usernameText.getVisibility());
        assertEquals(View.GONE, fragment.vipText.getVisibility());
        assertEquals(View.VISIBLE, fragment.openVipBg.getVisibility());
        // An em dash stands for the score when no one is logged in.
        assertEquals("\u2014", fragment.myBaodianText.getText().toString());
        assertEquals(View.VISIBLE, fragment.invitationText.getVisibility());
    }

    @Test
    public void inviteCodeIsSubmittedAndEmptyCodeRefused() throws Exception {
        MineFragment fragment = show();

        fragment.invitationText.performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with the input left empty must give the invalid-code toast.
        dialog.findViewById(R.id.adsi_submit).performClick();
        assertEquals("请输入有效的验证码", ShadowToast.getTextOfLatestToast());

        // Lets 1.1 s of looper time pass so delayed work from the first dialog has run before the
        // entry is clicked again.
        idle(1100);
        fragment.invitationText.performClick();
        idle(300);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.adsi_input)).setText("ZZZZZZ");
        dialog.findViewById(R.id.adsi_submit).performClick();
        // Polls up to 100 times with idle(40), about 4 s of looper time, for the backend's reply
        // toast on an unknown code.
        for (int i = 0; i < 100 && !"邀请码无效".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(40);
        }
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoreReplyWithoutStatusKeepsTheShownScore() throws Exception {
        MineFragment fragment = show();
        String shown = fragment.myBaodianText.getText().toString();

        // Feeds the callback a reply with data but no status; the fragment must neither show 99
        // nor store it in userInfo.
        new ScoreCallback(fragment).onSuccess(4, "{\"data\":{\"score\":99,\"add_score\":5}}");
        idle(100);
        assertEquals(shown, fragment.myBaodianText.getText().toString());
        assertFalse("99".equals(fragment.userInfo.score));
    }

    @Test
    public void vipDotShowsUntilVipEntryIsOpened() throws Exception {
        MineFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.taskRedDotView.getVisibility());

        // Opening the VIP entry clears both the red dot and the saved vipRedDot flag.
        fragment.vipView.performClick();
        idle(100);
        assertEquals(View.GONE, fragment.taskRedDotView.getVisibility());
        assertFalse(BgbUserManager.getUserInfo().vipRedDot);
    }
}
