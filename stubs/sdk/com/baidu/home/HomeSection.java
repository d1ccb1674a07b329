// Stand-in for the wallet home's HomeSection: one part of the home screen in its container view.
// A tapped item that carries a web address opens it.
package com.baidu.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.home.datamodel.HomeCfgResponseNew;

class HomeSection implements View.OnClickListener {

    private final Context mContext;
    private final ViewGroup mContainer;

    HomeSection(WalletHomeActivityNew activity, Context context, ViewGroup container) {
        mContext = context;
        mContainer = container;
    }

    Context getContext() {
        return mContext;
    }

    ViewGroup getContainer() {
        return mContainer;
    }

    boolean isResponseValid(HomeCfgResponseNew config) {
        return config != null && config.checkResponseValidity();
    }

    /** True when the category has a first group with items. */
    boolean hasData(HomeCfgResponseNew.Category category) {
        return category != null && category.data != null && category.data.length > 0
                && category.data[0] != null && category.data[0].list != null && category.data[0].list.length > 0;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof HomeCfgResponseNew.Item) {
            String link = ((HomeCfgResponseNew.Item) tag).link_addr;
            if (link != null && link.startsWith("http")) {
                Intent intent = new Intent(mContext, HomeWebViewActivity.class);
                intent.putExtra("jump_url", link);
                mContext.startActivity(intent);
            }
        }
    }
}
