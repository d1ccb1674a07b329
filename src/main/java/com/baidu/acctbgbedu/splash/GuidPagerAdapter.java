/*
 * Feeds GuidActivity's guideViews list to a ViewPager, using each View itself as the page key, so
 * pages are added and removed by identity.
 */
package com.baidu.acctbgbedu.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidPagerAdapter extends PagerAdapter {
    final GuidActivity activity;

    GuidPagerAdapter(GuidActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so the pager must be told through
        // notifyDataSetChanged whenever the list changes.
        return activity.guideViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.guideViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.guideViews.get(position));
        return activity.guideViews.get(position);
    }
}
