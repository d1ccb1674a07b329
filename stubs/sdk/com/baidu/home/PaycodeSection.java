// Stand-in for the wallet home's PaycodeSection, the pay-code section: an ItemsSection over the config's paycode.
package com.baidu.home;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.home.datamodel.HomeCfgResponseNew;

class PaycodeSection extends ItemsSection {

    PaycodeSection(WalletHomeActivityNew activity, Context context, ViewGroup container) {
        super(activity, context, container);
    }

    void bindPaycode(HomeCfgResponseNew config) {
        bindItems(config != null ? config.paycode : null);
    }
}
