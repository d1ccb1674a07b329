/*
 * Handles a tap on a swipe-menu item: it looks up the row's card in activity.cards and opens the
 * rename or the delete dialog for that card.
 */
package com.baidu.nfc;

import com.baidu.nfc.datamodel.GetBusCardsResponse;
import com.baidu.nfc.ui.widget.SwipeMenuListView;

/**
 * Menu item 0 renames the row's card, 1 deletes it.
 */
class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    private final MyBusCardActivity activity;

    MenuItemClickListener(MyBusCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, int index) {
        GetBusCardsResponse.BusCard card = (GetBusCardsResponse.BusCard) activity.cards.get(position);
        // Any index other than 0 opens the delete dialog, so a menu item added after the second
        // would also open it.
        if (index == 0) {
            activity.showRenameDialog(card);
        } else {
            activity.showDeleteDialog(card);
        }
        return false;
    }
}
