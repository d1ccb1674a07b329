/*
 * Checks that the guide pager's Tablet transition turns pages around the Y axis while a drag is in
 * progress, and that they stand straight again once the drag settles. A real layout supplies the
 * pager and a three-view adapter supplies the pages. Fake-drag calls drive the page transformer
 * without touch events. The main looper is idled after the adapter is set and after the drag ends,
 * so layout and the settle step actually run.
 */
package com.baidu.acctbgbedu.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.acctbgbedu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JazzyViewPagerTest {

    @Test
    public void guidePagesTurnDuringSwipeAndStandStraightAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_guid);
        final View[] pages = {new View(activity), new View(activity), new View(activity)};
        JazzyViewPager pager = (JazzyViewPager) activity.findViewById(R.id.guide_pager);
        // As GuidActivity sets it up: Tablet effect, one view per page.
        pager.setTransitionEffect(PageTransformType.Tablet);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return pages.length; }
            public boolean isViewFromObject(View view, Object o) { return view == o; }
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }
            public void destroyItem(ViewGroup container, int position, Object o) { container.removeView((View) o); }
        });
        // Idling lays the pager out so getWidth is non-zero; without it the drag distances below
        // would be zero and no page would turn.
        shadowOf(Looper.getMainLooper()).idle();

        pager.beginFakeDrag();
        // A negative offset of a third of the width moves content left, so page 0 is leaving and
        // page 1 is coming in, about a third of the way across.
        pager.fakeDragBy(-pager.getWidth() / 3f);
        // The leaving page turns one way, the coming page the other.
        assertTrue(pages[0].getRotationY() > 0);
        assertTrue(pages[1].getRotationY() < 0);

        // Dragging the same distance back returns the offset to zero, so endFakeDrag settles on
        // page 0 instead of advancing to page 1.
        pager.fakeDragBy(pager.getWidth() / 3f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        // Once settled, page 0 sits at position zero with no turn, checked within a tolerance of
        // 0.001.
        assertEquals(0f, pages[0].getRotationY(), 0.001f);
        assertEquals(0, pager.getCurrentItem());
    }
}
