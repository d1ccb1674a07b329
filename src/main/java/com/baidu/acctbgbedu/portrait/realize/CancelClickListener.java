/*
 * Dismisses its popup on click and swallows any error; it is set on the popup's whole content
 * view, so taps outside the buttons close the popup.
 */
package com.baidu.acctbgbedu.portrait.realize;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PortraitPopupWindow popup;

    CancelClickListener(PortraitPopupWindow window) {
        popup = window;
    }

    @Override
    public void onClick(View v) {
        try {
            popup.dismissPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
