/*
 * Holds the icon and text resource ids of one intro page, built by the pager adapter.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

class IntroPage {
    final VoiceIntroPagerAdapter adapter;

    int iconRes;

    int textRes;

    IntroPage(VoiceIntroPagerAdapter adapter, int iconRes, int textRes) {
        this.adapter = adapter;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
