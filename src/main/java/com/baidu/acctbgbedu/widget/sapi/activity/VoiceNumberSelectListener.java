/*
 * Handles a tap on a digit image on the code-set screen. It restores each digit's own drawable,
 * marks the tapped digit with a stub, and floats a see-through copy of it over the stub image in
 * its own window. The tapped view's tag becomes pendingIndex, and the next button is enabled.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.sapi2.utils.L;

class VoiceNumberSelectListener implements View.OnClickListener {
    final VoiceCodeSetActivity activity;

    VoiceNumberSelectListener(VoiceCodeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView selected = (ImageView) v;
        // recover all view
        for (int i = 0; i < 10; i++) {
            activity.digitViews[i].setImageResource(activity.digitDrawables[i]);
        }
        activity.numberPopupView.setImageDrawable(selected.getDrawable());
        selected.setImageResource(R.drawable.voice_number_stub);

        Rect view=new Rect();
        Rect window = new Rect();
        activity.stubImage.getGlobalVisibleRect(view);
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(window);
        activity.popupLayoutParams.format = PixelFormat.TRANSLUCENT;

        // Centres the popup on the stub image, minus the visible frame's top. For example, a stub
        // centred at (300, 500), a 100 by 120 digit and a top of 60 give x 250 and y 380.
        activity.popupLayoutParams.x = view.centerX() - (selected.getWidth() / 2);
        activity.popupLayoutParams.y = view.centerY() - (selected.getHeight() / 2) - window.top;
        activity.popupLayoutParams.width = selected.getWidth();
        activity.popupLayoutParams.height = selected.getHeight();
        activity.popupLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        activity.popupLayoutParams.gravity = Gravity.START | Gravity.TOP;
        ColorMatrix matrix = new ColorMatrix();
        matrix.reset();
        // Scaling only alpha to 0.6 keeps the colours but lets the copy show through.
        matrix.setScale(1f, 1f, 1f, 0.6f);
        activity.numberPopupView.setColorFilter(new ColorMatrixColorFilter(matrix));
        activity.pendingIndex = (Integer) selected.getTag();
        // The popup may still be attached from an earlier tap, so it is removed first. The
        // exception thrown when it is not attached is only logged.
        try {
            activity.getWindowManager().removeViewImmediate(activity.numberPopupView);
        } catch (Exception e) {
            L.e(e);
        }

        activity.getWindowManager().addView(activity.numberPopupView, activity.popupLayoutParams);
        activity.nextButton.setEnabled(true);
        activity.warningText.setVisibility(View.VISIBLE);
    }
}
