/*
 * On every dismissal, passes the popup's current selectedIndex to its listener, if one is set; the
 * index stays -1 until a button sets it.
 */
package com.baidu.acctbgbedu.portrait.realize;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PortraitPopupWindow popup;
    PopupDismissListener(PortraitPopupWindow window) {
        popup = window;
    }
    @Override
    public void onDismiss() {
        if(popup.selectedListener != null) {
            popup.selectedListener.onSelected(popup.selectedIndex);
        }
    }
}
