/*
 * Bridges list clicks to items: it looks up the item at the clicked position through the dialog's
 * adapter and calls that item's own listener with the item.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.view.View;
import android.widget.AdapterView;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialog dialog;

    ListDialogItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialogItem item = dialog.adapter.getListItem(position);
        item.listener.onItemClick(item);
    }
}
