/*
 * Immutable value for one recommended portrait; PopularPortraitAdapter reads url for loading and
 * myItem to pick the initially selected cell, while series and num are only carried through
 * getters.
 */
package com.baidu.acctbgbedu.widget.sapi.adapter;

/**
 * One recommended portrait: its image url, the series and number that name it when it is set, and
 * whether it is the account's current portrait.
 */
public class PopularPortraitItem {

    private final String url;

    private final String series;

    private final int num;

    private final boolean myItem;

    public PopularPortraitItem(String url, String series, int num, boolean myItem) {
        this.url = url;
        this.series = series;
        this.num = num;
        this.myItem = myItem;
    }

    public String getUrl() {
        return url;
    }

    public String getSeries() {
        return series;
    }

    public int getNum() {
        return num;
    }

    public boolean isMyItem() {
        return myItem;
    }
}
