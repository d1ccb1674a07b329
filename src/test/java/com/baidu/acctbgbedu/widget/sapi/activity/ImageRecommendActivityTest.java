/*
 * Checks that ImageRecommendActivity, opened with a logged-in session, handles a failed fetch of
 * popular portraits by toasting and leaving its grid without an adapter, and that the back key
 * finishes it.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class ImageRecommendActivityTest {

    @Test
    public void popularPortraitsThatCannotBeFetchedLeaveAnEmptyGridAndBackCloses() {
        // The portrait list is requested during setup(), since the toast is read right after it,
        // so the session has to exist beforehand.
        new SapiWebView(RuntimeEnvironment.getApplication()).login("recommend_user", "secret");
        ImageRecommendActivity activity = Robolectric.buildActivity(ImageRecommendActivity.class).setup().get();

        // The list needs the passport server: its failure message, and nothing to pick.
        assertEquals("无法连接帐号服务器，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A null adapter means nothing was ever bound to the grid, so there is no item the user
        // could pick.
        assertNull(activity.gridView.getAdapter());

        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
