/*
 * Feeds two sign replies with status code 3 straight to SignResponseHandler and records which
 * callback each reaches. A reply with an "antispam" array calls onAntiSpam with the array's items,
 * in order, and no failure. A reply whose data has no such array calls onFailure with the status
 * message alone. No server or threads are involved, so the callbacks run before handleResponse
 * returns.
 */
package com.baidu.acctbgbedu.signup.dialog.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Status code 3 of a sign reply is the anti-spam answer: its antispam items go to onAntiSpam, and
 * without them the status message is the failure the caller shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SignResponseHandlerTest {

    /**
     * Keeps the arguments of the last onAntiSpam and onFailure calls; the other callbacks keep
     * SignResultAdapter's behaviour, and a field left null means that callback never ran.
     */
    static final class Recorder extends SignResultAdapter {
        Object[] antiSpam;
        Object[] failure;

        @Override
        public void onAntiSpam(Object... msg) {
            antiSpam = msg;
        }

        @Override
        public void onFailure(Object... msg) {
            failure = msg;
        }
    }

    @Test
    public void antiSpamAnswerPassesOnItsItemsOrElseItsMessage() {
        Recorder withItems = new Recorder();
        // The array's two entries arrive as two separate varargs, not as one array argument.
        new SignResponseHandler(new SignPresenter(), withItems).handleResponse(
                "{\"status\":{\"code\":3,\"msg\":\"请输入验证码\"},\"data\":{\"antispam\":[\"vcode\",\"http://bgb.example/cap.jpg\"]}}");
        assertArrayEquals(new Object[]{"vcode", "http://bgb.example/cap.jpg"}, withItems.antiSpam);
        assertNull(withItems.failure);

        Recorder messageOnly = new Recorder();
        // With data empty the status message becomes the single failure argument.
        new SignResponseHandler(new SignPresenter(), messageOnly).handleResponse(
                "{\"status\":{\"code\":3,\"msg\":\"签到太频繁，请稍后再试\"},\"data\":{}}");
        assertArrayEquals(new Object[]{"签到太频繁，请稍后再试"}, messageOnly.failure);
        assertNull(messageOnly.antiSpam);
    }
}
