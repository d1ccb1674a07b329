/*
 * Introductory dialog whose only control is a close image; it shows a fixed layout across the full
 * width on a transparent window background.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;

public class VoiceIntroDialog extends Dialog {

    private ImageView closeButton;

    public VoiceIntroDialog(Context context) {
        super(context);
        // Requested here, before onCreate calls setContentView, as window features must be.
        requestNoTitle();
    }

    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_voice_intro_dialog);
        closeButton = (ImageView) findViewById(R.id.voice_intro_dialog_close);
        closeButton.setOnClickListener(new VoiceIntroCloseListener(this));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A horizontal margin given as a fraction of the container width, here a tenth, keeps the
        // full-width window off the screen edges.
        lp.horizontalMargin = 0.1f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }
}
