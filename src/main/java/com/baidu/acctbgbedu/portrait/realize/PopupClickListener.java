/*
 * Records which button was pressed in the popup's selectedIndex and then dismisses it, so
 * PopupDismissListener can pass the index on: take photo gives 0, pick photo 1, cancel 2, and any
 * other view -1.
 */
package com.baidu.acctbgbedu.portrait.realize;

import android.view.View;

import com.baidu.acctbgbedu.R;

class PopupClickListener implements View.OnClickListener {
    final PortraitPopupWindow popup;

    PopupClickListener(PortraitPopupWindow window) {
        popup = window;
    }

    @Override
    public void onClick(View v) {
        // With no selection listener or no view, the click is ignored and the popup stays open.
        if(popup.selectedListener != null && v != null) {
            switch (v.getId()) {
                case R.id.btn_take_photo: {
                    popup.selectedIndex = 0;
                }
                break;
                case R.id.btn_pick_photo: {
                    popup.selectedIndex = 1;
                }
                break;
                case R.id.btn_cancel: {
                    popup.selectedIndex = 2;
                }
                break;
                default: {
                    popup.selectedIndex = -1;
                }
                break;
            }
            popup.dismissPopup();
        }
    }
}
