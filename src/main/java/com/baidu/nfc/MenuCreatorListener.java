/*
 * Fills each row's swipe menu with two labels from string resources. Their order fixes the indexes
 * that MenuItemClickListener relies on: 0 for rename, 1 for delete.
 */
package com.baidu.nfc;

import com.baidu.nfc.ui.widget.SwipeMenuListView;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.List;

/**
 * Each card row's menu is rename, delete.
 */
class MenuCreatorListener implements SwipeMenuListView.MenuCreator {

    private final MyBusCardActivity activity;

    MenuCreatorListener(MyBusCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(List<String> menu) {
        menu.add(ResUtils.getString(activity, "wallet_nfc_buscard_cardlists_dialog_rename"));
        menu.add(ResUtils.getString(activity, "wallet_nfc_buscard_cardlists_delete"));
    }
}
