/*
 * Full-screen, focusable popup built from the image-picker layout, offering take photo, pick photo
 * and cancel. Button clicks go to PopupClickListener, which stores the choice in selectedIndex and
 * dismisses the popup. Taps elsewhere on the content dismiss it through CancelClickListener. Each
 * dismissal then hands selectedIndex to the OnSelectedListener through PopupDismissListener.
 * togglePopup shows or hides the window.
 */
package com.baidu.acctbgbedu.portrait.realize;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.acctbgbedu.R;

public class PortraitPopupWindow extends PopupWindow {
    private View contentView;
    /**
     * Choice reported on dismiss: 0 take photo, 1 pick photo, 2 cancel, -1 none; it is not reset
     * between showings.
     */
    int selectedIndex = -1;
    OnSelectedListener selectedListener;
    private View.OnClickListener clickListener;

    /**
     * With a null activity the window gets no content, selection listener or click handlers.
     */
    public PortraitPopupWindow(Activity activity, OnSelectedListener listener) {
        clickListener = new PopupClickListener(this);
        if (activity != null) {
            selectedListener = listener;
            LayoutInflater inflater = LayoutInflater.from(activity);
            contentView = inflater.inflate(R.layout.layout_sapi_image_picker, null);
            setContentView(contentView);
            setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);

            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
            update();

            setOnDismissListener(new PopupDismissListener(this));
            contentView.setOnClickListener(new CancelClickListener(this));

            contentView.findViewById(R.id.btn_take_photo).
                    setOnClickListener(clickListener);
            contentView.findViewById(R.id.btn_pick_photo).
                    setOnClickListener(clickListener);
            contentView.findViewById(R.id.btn_cancel).
                    setOnClickListener(clickListener);
            setAnimationStyle(R.style.portraitPopupAnimation);
        }

    }

    /**
     * Dismisses only when shown, so a second call does nothing; errors are printed and dropped.
     */
    public void dismissPopup() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When hidden, shows the popup at the bottom of the anchor's window with zero offsets; when
     * shown, hides it. Any Throwable from showing is printed and dropped.
     */
    public void togglePopup(View anchorView) {
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(int index);
    }
}
