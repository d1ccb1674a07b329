/*
 * Shows an introduction screen with only the back title button visible. It has a ViewPager fed by
 * VoiceIntroPagerAdapter through the support fragment manager, and a CirclePageIndicator bound to
 * that pager.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.CirclePageIndicator;

public class VoiceIntroActivity extends TitleActivity {

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_intro_title_text);
        PagerAdapter adapter = new VoiceIntroPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_pwd_intro);
        // initViews runs after setContentView because it looks up view_pager and page_indicator in
        // this layout. The adapter is built with this activity and its support fragment manager.
        initViews();
    }
}
