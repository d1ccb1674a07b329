/*
 * Supplies the intro pager with three pages, each a new fragment built from a fixed icon and text
 * pair.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.acctbgbedu.R;

class VoiceIntroPagerAdapter extends FragmentPagerAdapter {
    final VoiceIntroActivity activity;

    public VoiceIntroPagerAdapter(VoiceIntroActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * The array order is the page order, and its length is the count that getCount returns.
     */
    private final IntroPage[] pages = {new IntroPage(this, R.drawable.sapi_icon_voice_pwd_intro_1, R.string.sapi_voice_pwd_intro_desc_1),
            new IntroPage(this, R.drawable.sapi_icon_voice_pwd_intro_2, R.string.sapi_voice_pwd_intro_desc_2),
            new IntroPage(this, R.drawable.sapi_icon_voice_pwd_intro_3, R.string.sapi_voice_pwd_intro_desc_3)};

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The base class calls this only when it holds no
        // fragment for that position.
        return new VoiceIntroFragment(activity, pages[position]);
    }
}
