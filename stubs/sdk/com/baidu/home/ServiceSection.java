// Stand-in for the wallet home's ServiceSection, the services section: an ItemsSection over the config's sdk_life.
package com.baidu.home;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.home.datamodel.HomeCfgResponseNew;

class ServiceSection extends ItemsSection {

    ServiceSection(WalletHomeActivityNew activity, Context context, ViewGroup container) {
        super(activity, context, container);
    }

    void bindServices(HomeCfgResponseNew config) {
        bindItems(config != null ? config.sdk_life : null);
    }
}
