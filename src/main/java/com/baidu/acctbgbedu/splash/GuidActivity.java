/*
 * Guide screen built in initViews: it inflates one page per entry of guide_titles, keeps the pages
 * in guideViews, and gives the pager a GuidPagerAdapter built on this activity. Only the last page
 * shows the enter button, and a click on it starts ForceLoginActivity and closes the guide.
 */
package com.baidu.acctbgbedu.splash;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.commonx.base.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown on the first open instead of the splash ad: one page per entry of guide_titles
 * in a JazzyViewPager; the last page's button goes on to the login screen as the splash does.
 */
public class GuidActivity extends BaseActivity implements View.OnClickListener {

    List<View> guideViews = new ArrayList<View>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    protected void initViews() {
        String[] titles = getResources().getStringArray(R.array.guide_titles);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < titles.length; i++) {
            // With a null root, the page root's layout params from XML are not applied when it is
            // inflated.
            View page = inflater.inflate(R.layout.guide_page, null);
            ((TextView) page.findViewById(R.id.guide_title)).setText(titles[i]);
            View enter = page.findViewById(R.id.guide_enter);
            // Only the last page's button is made visible and clickable; the others keep whatever
            // visibility the page layout gives them.
            if (i == titles.length - 1) {
                enter.setVisibility(View.VISIBLE);
                enter.setOnClickListener(this);
            }
            guideViews.add(page);
        }
        JazzyViewPager pager = (JazzyViewPager) findViewById(R.id.guide_pager);
        pager.setTransitionEffect(PageTransformType.Tablet);
        pager.setAdapter(new GuidPagerAdapter(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 0);
        startActivity(intent);
        // Finishing the guide keeps the back key from returning to it from the login screen.
        finish();
    }
}
