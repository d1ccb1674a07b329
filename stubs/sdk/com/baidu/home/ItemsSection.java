// Part of the stand-ins for the wallet home's PaycodeSection and ServiceSection: the section lists
// the names of its category's items, each opening its address when tapped.
package com.baidu.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.home.datamodel.HomeCfgResponseNew;

class ItemsSection extends HomeSection {

    ItemsSection(WalletHomeActivityNew activity, Context context, ViewGroup container) {
        super(activity, context, container);
    }

    void bindItems(HomeCfgResponseNew.Category category) {
        getContainer().removeAllViews();
        if (!hasData(category)) {
            getContainer().setVisibility(View.GONE);
            return;
        }
        for (HomeCfgResponseNew.Item item : category.data[0].list) {
            TextView view = new TextView(getContext());
            view.setText(item.name);
            view.setTag(item);
            view.setOnClickListener(this);
            getContainer().addView(view);
        }
        getContainer().setVisibility(View.VISIBLE);
    }
}
